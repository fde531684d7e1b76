package app.channel;

import xl.d_2;

/**
 * hasNext takes the trailing cont argument and returns an Object. next takes no arguments.
 */
public interface ChannelIterator {
    Object hasNext(d_2 cont);
    public Object next();
}
