/*
 * Base for error dialog messages. Each subclass picks its text in getMessage from the error code
 * held in this instance's State. Callers set the code, status code and ApiErrorType through the
 * setters before they build the text. buildMessage appends "(code)" to the end, while
 * buildMessageWithCode puts it in place of an "(XX)" placeholder inside the text.
 */
package app.message;

import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType;
import kotlin.text.StringsKt;

public abstract class BaseMessage {
    /**
     * Per-message holder read by every subclass's getMessage through getState.
     */
    public final State state = new State();

    public final State getState() {
        return state;
    }

    /**
     * When withCode is true and a code is set, the code is appended in parentheses: code 2003
     * gives the message followed by "(2003)". With withCode false or a null code, the message
     * comes back bare.
     */
    public String buildMessage(boolean withCode) {
        String code = "";
        if (withCode) {
            Integer it = state.getCode();
            if (it != null) {
                String tmp = "(" + it.intValue() + ")";
                code = tmp != null ? tmp : "";
            }
        }
        return getMessage() + code;
    }

    // Replaces the "(XX)" placeholder with the error code in parentheses, or removes it when there is no code.
    public String buildMessageWithCode() {
        String message = getMessage();
        Integer it = state.getCode();
        String mark = it != null ? "(" + it.intValue() + ")" : "";
        return StringsKt.replace(message, "(XX)", mark, false);
    }

    public abstract String getMessage();

    public void setErrorType(ApiErrorType errorType) {
        state.setErrorType(errorType);
    }

    public void setCode(Integer code) {
        state.setCode(code);
    }

    public void setStatusCode(int code) {
        state.setStatusCode(code);
    }

    /**
     * Mutable error details; as an inner class, each instance belongs to its enclosing message.
     */
    public final class State {
        public ApiErrorType errorType;
        public Integer code;
        public int statusCode;

        public State() {
            statusCode = 99999;
        }

        public final Integer getCode() {
            return code;
        }

        public final int getStatusCode() {
            return statusCode;
        }

        public final void setErrorType(ApiErrorType e) {
            errorType = e;
        }

        public final void setCode(Integer value) {
            code = value;
        }

        public final void setStatusCode(int value) {
            statusCode = value;
        }
    }
}
