/*
 * Defines a foreign-access event type that is used through one shared INSTANCE.
 */
package jp.co.dorneren.fodviewer.tv.model.event;

/**
 * 海外からのアクセスを表すイベント.
 */
@SuppressWarnings("unused")
public final class ForeignAccessEvent extends Event {

    public static final ForeignAccessEvent INSTANCE = new ForeignAccessEvent();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private ForeignAccessEvent() {
        super();
    }
}
