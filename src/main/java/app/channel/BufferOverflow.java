/*
 * Lists the three ways a full channel buffer can be handled when a new element is sent.
 */
package app.channel;

public enum BufferOverflow {
  SUSPEND,

  DROP_OLDEST,

  DROP_LATEST

}
