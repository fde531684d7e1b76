package util.bitset;

import java.util.Arrays;

/**
 * An efficient, modifiable bit set backed by an array of ints.
 */
public final class BitSet implements Cloneable {

  /**
   * Bit i lives in words[i / 32] at position i % 32. Size counts appended bits, and capacity may
   * exceed it.
   */
  public int[] words;
  public int size;

  /**
   * Creates an empty {@code BitSet}
   */
  public BitSet() {
    size = 0;
    words = new int[1];
  }

  /**
   * Returns an int array large enough to hold the given number of bits.
   */
  public static int[] wordsForBits(int bits) {
    // Rounds up: 33 bits need 2 ints, and 0 bits give an empty array.
    return new int[(bits + 31) / 32];
  }

  /**
   * Appends one bit to the bit vector.
   */
  public void appendBit(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      words[size / 32] |= (1 << (size & 0x1F));
    }
    size++;
  }

  /**
   * Appends {@code numBits} bits of {@code value} to the bit vector.
   *
   * @param value a {@code numBits}-bit integer to append
   * @param numBits num bits to append
   * @throws IllegalArgumentException if {@code numBits} is not in the range [0,32]
   */
  public void appendBits(int value, int numBits) {
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }
    // Reserving room once means the per-bit appends below never regrow the array.
    ensureCapacity(size + numBits);
    // Most significant bit first: value 0b101 with numBits 3 appends 1, 0, 1. Bits of value above
    // numBits are ignored.
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }

  public void appendBitSet(BitSet other) {
    int otherSize = other.size;
    ensureCapacity(size + otherSize);
    for (int i = 0; i < otherSize; i++) {
      appendBit(other.getBit(i));
    }
  }

  @Override public BitSet clone() {
    // The copy gets its own words array, so changes to it don't reach this set.
    return new BitSet(words.clone(), size);
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof BitSet)) {
      return false;
    }
    BitSet other = (BitSet) o;
    // Arrays.equals also compares array length, so capacity takes part in equality.
    return size == other.size && Arrays.equals(words, other.words);
  }

  @Override
  public int hashCode() {
    return 31 * size + Arrays.hashCode(words);
  }

  /**
   * @param i bit to get
   * @return true iff bit i is set
   */
  public boolean getBit(int i) {
    // The index is not checked against size. An index past the array throws
    // ArrayIndexOutOfBoundsException.
    return (words[i / 32] & (1 << (i & 0x1F))) != 0;
  }

  /**
   * @return the number of bits in the set
   */
  public int getSize() {
    return size;
  }

  /**
   * @return the number of bytes needed to represent all bits in this object.
   */
  public int getSizeInBytes() {
    // Rounds up: 9 bits need 2 bytes.
    return (size + 7) / 8;
  }

  /**
   * Packs bits into bytes, most significant bit first.
   *
   * @param offset The first bit to read.
   * @param output The output buffer.
   * @param off The index in the output buffer to start writing at.
   * @param len The number of bytes to write.
   */
  public void toBytes(int offset, byte[] output, int off, int len) {
    for (int i = 0; i < len; i++) {
      int v = 0;
      for (int j = 0; j < 8; j++) {
        if (getBit(offset)) {
          // Bit offset becomes bit 7 of the first byte. This reads len * 8 bits, including any
          // past size.
          v |= 1 << (7 - j);
        }
        offset++;
      }
      output[off + i] = (byte) v;
    }
  }

  /**
   * XORs this set with {@code other}, which must have the same size.
   * @param other another
   */
  public void xor(BitSet other) {
    if (size != other.size) {
      throw new IllegalArgumentException("Sizes don't match");
    }
    for (int i = 0; i < words.length; i++) {
      words[i] ^= other.words[i];
    }
  }

  @Override
  public String toString() {
    // Room for one char per bit plus one space per 8 bits. Output starts with a space.
    StringBuilder result = new StringBuilder(size + size / 8 + 1);
    for (int i = 0; i < size; i++) {
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(getBit(i) ? 'X' : '.');
    }
    return result.toString();
  }

  /**
   * The array is stored as given, not copied, so later changes by the caller show up here.
   */
  public BitSet(int[] words, int size) {
    this.words = words;
    this.size = size;
  }

  /**
   * Ensure the underlying data can represent {@code capacity} bits.
   *
   * @param capacity bits desired in the bit set
   */
  public final void ensureCapacity(int capacity) {
    // Grows to the exact word count needed, copying old words so existing bits keep their
    // positions.
    if (capacity > (words.length << 5)) {
      int[] newBits = wordsForBits(capacity);
      System.arraycopy(words, 0, newBits, 0, words.length);
      words = newBits;
    }
  }


}
