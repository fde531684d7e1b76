/*
 * Prints debug lines to standard output, each tagged with a short caller location taken from the
 * current thread's stack trace and optionally followed by deeper frames. The static wrappers log
 * and logKeyEvent both route through logWithStack, which reads a fixed frame index. Helpers turn
 * key codes and actions into readable names and format a view's window position and size.
 */
package app.player;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class DebugLogger {
    public static DebugLogger INSTANCE = new DebugLogger();

    public static DebugLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Codes outside the listed keys fall back to a numbered label, e.g. 999 gives "UNKNOWN:999".
     */
    public static String keyName(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                return "MEDIA_FAST_FORWARD";
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                return "MEDIA_REWIND";
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                return "MEDIA_PLAY_PAUSE";
            case KeyEvent.KEYCODE_MEDIA_STOP:
                return "MEDIA_STOP";
            case KeyEvent.KEYCODE_BACK:
                return "BACK";
            case KeyEvent.KEYCODE_DPAD_UP:
                return "DPAD_UP";
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return "DPAD_DOWN";
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return "DPAD_LEFT";
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return "DPAD_RIGHT";
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return "DPAD_CENTER";
        }
        return "UNKNOWN:" + keyCode;
    }

    /**
     * Key events pass their action here too; their down and up values match MotionEvent's, so they
     * print DOWN and UP.
     */
    public static String actionName(int action) {
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            return "DOWN";
        case MotionEvent.ACTION_UP:
            return "UP";
        case MotionEvent.ACTION_MOVE:
            return "MOVE";
        case MotionEvent.ACTION_CANCEL:
            return "CANCEL";
        }
        return "UNKNOWN:" + action;
    }

    /**
     * A levelRemove of 0 prints only the header line, with no extra frames.
     */
    public static void logKeyEvent(Object thiz, KeyEvent event, String extra) {
        getInstance().logWithStack(thiz, 0,
                " KeyCode:" + keyName(event.getKeyCode()) +
                " Action:" + actionName(event.getAction()) +
                extra);
    }
    public static void log(Object thiz, String name) {
        getInstance().logWithStack(thiz, 0, name);
    }

    /**
     * Output order is x, width, y, height, e.g. a 100x50 view at (10, 20) gives " 10 100 20 50".
     */
    public static String locationString(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return String.format(" %d %d %d %d",
                location[0], view.getWidth(), location[1], view.getHeight());
    }

    /**
     * Walks back from the "(" past two separators to keep class, method and source, e.g.
     * "a.b.Foo.bar(Foo.java:42)" yields "Foo.bar(Foo.java:42)". Without "(" the whole string is
     * returned. The loops stop before index 0, so a string lacking a first separator returns only
     * the text after "(".
     */
    public String extractCallerName(String loc) {
        int pos1 = loc.indexOf("(") + 1;
        int pos2 = -1;
        int pos3 = -1;
        for (int i = pos1 - 2; i > 0; i--) {
            String s = loc.substring(i, i + 1);
            if (s.equals(".") || s.equals(":") || s.equals(" ")) {
                pos2 = i + 1;
                break;
            }
        }
        if (pos2 < 0) {
            return loc.substring(pos1);
        }
        for (int i = pos2 - 2; i > 0; i--) {
            String s = loc.substring(i, i + 1);
            if (s.equals(".") || s.equals(":") || s.equals(" ")) {
                pos3 = i + 1;
                break;
            }
        }
        if (pos3 < 0) {
            return loc.substring(pos2);
        }
        return loc.substring(pos3);
    }
    /**
     * Index 4 skips the stack-retrieval frames, this method and the static wrapper, so calling
     * this directly from other code shifts which frame is reported.
     */
    public final void logWithStack(Object thiz, int levelRemove, String name) {
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        String locationName = extractCallerName(element.toString());
        System.out.println("### " + locationName + " " + name);
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        int maxLevel = levelRemove;
        // Clamps the count to the frames that exist, e.g. 10 frames with levelRemove 8 prints
        // frames 4 to 9.
        if (elements.length < maxLevel + 4) {
            maxLevel = elements.length - 4;
        }
        for (int i = 0; i < maxLevel; i++) {
            String text = elements[i + 4].toString();
            locationName = extractCallerName(text);
            System.out.println("## " + i + ":" + locationName);
        }
    }
}
