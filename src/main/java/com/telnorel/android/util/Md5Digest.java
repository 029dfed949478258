/*
 * Hashes a string's bytes block by block. digest resets the chaining state and feeds the text
 * through update, which buffers bytes and passes each complete 64-byte block to transformBlock. It
 * then appends padding and the bit length and encodes the state as hex. Each long field keeps its
 * meaningful value in the low 32 bits, and higher bits are dropped by the int casts in the step
 * functions and by encodeLongs. An instance keeps its buffer and state across these calls, so
 * calls on one instance must not overlap.
 */
package com.telnorel.android.util;

/**
 * MD5 digest of a string, returned as upper-case hex.
 */
public final class Md5Digest
{
  /**
   * One 0x80 byte followed by zeros. digest feeds between 1 and 64 of its bytes, so 64 bytes
   * always suffice.
   */
  private static byte[] padding;
  /**
   * Chaining values a to d, added into after each block.
   */
  private long[] state = new long[4];
  /**
   * count[0] accumulates the bit length, and encodeLongs keeps its low 32 bits. count[1] gathers
   * the bits above that through length >>> 29, which equals bytes times 8 shifted right by 32.
   */
  private long[] count = new long[2];
  /**
   * Holds a partial block between update calls; how full it is comes from count[0] and is not
   * stored.
   */
  private byte[] buffer = new byte[64];
  private byte[] digest = new byte[16];
  private String hexResult;

  static
  {
    byte[] bytes = new byte[64];
    bytes[0] = -128;
    padding = bytes;
  }

  public Md5Digest()
  {
    reset();
  }

  /**
   * Widens a byte without sign extension, so -1 becomes 255.
   */
  private static long unsignedByte(byte value)
  {
    if (value < 0)
      return value & 0xFF;
    return value;
  }

  // Round steps: add the round function, message word and constant, rotate the low 32 bits left by s, then add b.
  private static long ff(long a, long b, long c, long d, long x, long s, long ac)
  {
    // Only the low 32 bits of the sum matter, because the rotation casts to int. The + b result
    // may be negative or exceed 32 bits until later casts and masks drop the upper bits.
    long sum = a + ((c & b | d & (0xFFFFFFFFFFFFFFFFL ^ b)) + x + ac);
    return ((int)sum >>> (int)(32L - s) | (int)sum << (int)s) + b;
  }

  /**
   * Second-round step: like ff, but its function takes b where d has a bit set and c elsewhere.
   */
  private static long gg(long a, long b, long c, long d, long x, long s, long ac)
  {
    long sum = a + ((c & ~d | b & d) + x + ac);
    return ((int)sum >>> (int)(32L - s) | (int)sum << (int)s) + b;
  }

  /**
   * Third-round step: a plain XOR of b, c and d.
   */
  private static long hh(long a, long b, long c, long d, long x, long s, long ac)
  {
    long sum = a + ((c ^ b ^ d) + x + ac);
    return ((int)sum >>> (int)(32L - s) | (int)sum << (int)s) + b;
  }

  /**
   * Fourth-round step: c XOR (b OR NOT d).
   */
  private static long ii(long a, long b, long c, long d, long x, long s, long ac)
  {
    long sum = a + ((c ^ (~d | b)) + x + ac);
    return ((int)sum >>> (int)(32L - s) | (int)sum << (int)s) + b;
  }

  /**
   * Clears the bit count and loads MD5's fixed starting values. The buffer is not cleared, because
   * the count already marks it as empty.
   */
  private void reset()
  {
    this.count[0] = 0L;
    this.count[1] = 0L;
    this.state[0] = 1732584193L;
    this.state[1] = 4023233417L;
    this.state[2] = 2562383102L;
    this.state[3] = 271733878L;
  }

  /**
   * Splits the block into sixteen little-endian words and runs four rounds of sixteen steps, each
   * step with its own word order, shift and constant, then adds the results into state. Each step
   * updates a, d, c and b in turn, with the other three passed in rotated order.
   */
  private void transformBlock(byte[] block)
  {
    long a = this.state[0];
    long b = this.state[1];
    long c = this.state[2];
    long d = this.state[3];
    long[] words = new long[16];
    for (int i = 0; i < 64; i += 4)
    {
      int j = i / 4;
      // Byte i is the least significant, so bytes 01 02 03 04 give the word 0x04030201.
      words[j] = (unsignedByte(block[i]) | unsignedByte(block[(i + 1)]) << 8 | unsignedByte(block[(i + 2)]) << 16 | unsignedByte(block[(i + 3)]) << 24);
    }
    a = ff(a, b, c, d, words[0], 7L, 3614090360L);
    d = ff(d, a, b, c, words[1], 12L, 3905402710L);
    c = ff(c, d, a, b, words[2], 17L, 606105819L);
    b = ff(b, c, d, a, words[3], 22L, 3250441966L);
    a = ff(a, b, c, d, words[4], 7L, 4118548399L);
    d = ff(d, a, b, c, words[5], 12L, 1200080426L);
    c = ff(c, d, a, b, words[6], 17L, 2821735955L);
    b = ff(b, c, d, a, words[7], 22L, 4249261313L);
    a = ff(a, b, c, d, words[8], 7L, 1770035416L);
    d = ff(d, a, b, c, words[9], 12L, 2336552879L);
    c = ff(c, d, a, b, words[10], 17L, 4294925233L);
    b = ff(b, c, d, a, words[11], 22L, 2304563134L);
    a = ff(a, b, c, d, words[12], 7L, 1804603682L);
    d = ff(d, a, b, c, words[13], 12L, 4254626195L);
    c = ff(c, d, a, b, words[14], 17L, 2792965006L);
    b = ff(b, c, d, a, words[15], 22L, 1236535329L);
    a = gg(a, b, c, d, words[1], 5L, 4129170786L);
    d = gg(d, a, b, c, words[6], 9L, 3225465664L);
    c = gg(c, d, a, b, words[11], 14L, 643717713L);
    b = gg(b, c, d, a, words[0], 20L, 3921069994L);
    a = gg(a, b, c, d, words[5], 5L, 3593408605L);
    d = gg(d, a, b, c, words[10], 9L, 38016083L);
    c = gg(c, d, a, b, words[15], 14L, 3634488961L);
    b = gg(b, c, d, a, words[4], 20L, 3889429448L);
    a = gg(a, b, c, d, words[9], 5L, 568446438L);
    d = gg(d, a, b, c, words[14], 9L, 3275163606L);
    c = gg(c, d, a, b, words[3], 14L, 4107603335L);
    b = gg(b, c, d, a, words[8], 20L, 1163531501L);
    a = gg(a, b, c, d, words[13], 5L, 2850285829L);
    d = gg(d, a, b, c, words[2], 9L, 4243563512L);
    c = gg(c, d, a, b, words[7], 14L, 1735328473L);
    b = gg(b, c, d, a, words[12], 20L, 2368359562L);
    a = hh(a, b, c, d, words[5], 4L, 4294588738L);
    d = hh(d, a, b, c, words[8], 11L, 2272392833L);
    c = hh(c, d, a, b, words[11], 16L, 1839030562L);
    b = hh(b, c, d, a, words[14], 23L, 4259657740L);
    a = hh(a, b, c, d, words[1], 4L, 2763975236L);
    d = hh(d, a, b, c, words[4], 11L, 1272893353L);
    c = hh(c, d, a, b, words[7], 16L, 4139469664L);
    b = hh(b, c, d, a, words[10], 23L, 3200236656L);
    a = hh(a, b, c, d, words[13], 4L, 681279174L);
    d = hh(d, a, b, c, words[0], 11L, 3936430074L);
    c = hh(c, d, a, b, words[3], 16L, 3572445317L);
    b = hh(b, c, d, a, words[6], 23L, 76029189L);
    a = hh(a, b, c, d, words[9], 4L, 3654602809L);
    d = hh(d, a, b, c, words[12], 11L, 3873151461L);
    c = hh(c, d, a, b, words[15], 16L, 530742520L);
    b = hh(b, c, d, a, words[2], 23L, 3299628645L);
    a = ii(a, b, c, d, words[0], 6L, 4096336452L);
    d = ii(d, a, b, c, words[7], 10L, 1126891415L);
    c = ii(c, d, a, b, words[14], 15L, 2878612391L);
    b = ii(b, c, d, a, words[5], 21L, 4237533241L);
    a = ii(a, b, c, d, words[12], 6L, 1700485571L);
    d = ii(d, a, b, c, words[3], 10L, 2399980690L);
    c = ii(c, d, a, b, words[10], 15L, 4293915773L);
    b = ii(b, c, d, a, words[1], 21L, 2240044497L);
    a = ii(a, b, c, d, words[8], 6L, 1873313359L);
    d = ii(d, a, b, c, words[15], 10L, 4264355552L);
    c = ii(c, d, a, b, words[6], 15L, 2734768916L);
    b = ii(b, c, d, a, words[13], 21L, 1309151649L);
    a = ii(a, b, c, d, words[4], 6L, 4149444226L);
    d = ii(d, a, b, c, words[11], 10L, 3174756917L);
    c = ii(c, d, a, b, words[2], 15L, 718787259L);
    b = ii(b, c, d, a, words[9], 21L, 3951481745L);
    // These sums may exceed 32 bits; later code uses only the low 32.
    this.state[0] += a;
    this.state[1] += b;
    this.state[2] += c;
    this.state[3] += d;
  }

  /**
   * Appends length bytes: tops up the buffer, transforms every full block and keeps the
   * remainder. Example: 60 buffered plus 10 new gives i=60 and j=4, so 4 bytes complete the block,
   * and the other 6 start a new buffer at offset 0.
   */
  private void update(byte[] input, int length)
  {
    byte[] block = new byte[64];
    // Bytes already in the buffer: the bit count divided by 8, modulo 64.
    int i = (int)(0x3F & this.count[0] >>> 3);
    this.count[0] += (length << 3);
    if (this.count[0] < length << 3)
    {
      this.count[1] = (1L + this.count[1]);
    }
    this.count[1] += (length >>> 29);
    int j = 64 - i;
    int k = 0;
    if (length >= j)
    {
      copyBytes(this.buffer, input, i, 0, j);
      transformBlock(this.buffer);
      // Hashes whole 64-byte blocks straight from input; k ends at the first byte not yet hashed.
      for (k = j; k + 63 < length; k += 64)
      {
        copyBytes(block, input, 0, k, 64);
        transformBlock(block);
      }
      // The buffer is now empty, so the leftover bytes go to its start.
      i = 0;
    }
    // When length < j this appends all input at offset i, with k still 0.
    copyBytes(this.buffer, input, i, k, length - k);
  }

  /**
   * Copies length bytes from src[srcPos] into dest[destPos]. The destination is the first argument.
   */
  private static void copyBytes(byte[] dest, byte[] src, int destPos, int srcPos, int length)
  {
    for (int i = 0; i < length; i++)
      dest[(destPos + i)] = src[(srcPos + i)];
  }

  /**
   * Writes the low 32 bits of each long as 4 little-endian bytes. length must be a multiple of
   * 4, so 16 covers 4 longs.
   */
  private static void encodeLongs(byte[] output, long[] input, int length)
  {
    int i = 0;
    for (int j = 0; j < length; j += 4)
    {
      output[j] = (byte)(int)(input[i] & 0xFF);
      output[(j + 1)] = (byte)(int)(0xFF & input[i] >>> 8);
      output[(j + 2)] = (byte)(int)(0xFF & input[i] >>> 16);
      output[(j + 3)] = (byte)(int)(input[i] >>> 24 & 0xFF);
      i++;
    }
  }

  public final String digest(String text)
  {
    reset();
    // getBytes() encodes with the platform's default charset.
    byte[] bytes = text.getBytes();
    update(bytes, bytes.length);
    byte[] lengthBytes = new byte[8];
    // The length is encoded before padding, because the padding and length update calls also add
    // to count.
    encodeLongs(lengthBytes, this.count, 8);
    int i = (int)(0x3F & this.count[0] >>> 3);
    int j;
    // Pads to 56 bytes mod 64, leaving room for the 8 length bytes. With 3 text bytes j = 53, so 3
    // + 53 + 8 = 64 is one block. With 60 bytes j = 60, so 60 + 60 + 8 = 128 is two blocks. Empty
    // text gives j = 56 and one block.
    if (i < 56)
      j = 56 - i;
    else
      j = 120 - i;
    update(padding, j);
    update(lengthBytes, 8);
    // Writes the state as 16 little-endian bytes, starting with a.
    encodeLongs(this.digest, this.state, 16);
    this.hexResult = "";
    for (int k = 0; k < 16; k++)
    {
      StringBuilder builder = new StringBuilder(String.valueOf(this.hexResult));
      char[] hexDigits = new char[16];
      hexDigits[0] = '0';
      hexDigits[1] = '1';
      hexDigits[2] = '2';
      hexDigits[3] = '3';
      hexDigits[4] = '4';
      hexDigits[5] = '5';
      hexDigits[6] = '6';
      hexDigits[7] = '7';
      hexDigits[8] = '8';
      hexDigits[9] = '9';
      hexDigits[10] = 'A';
      hexDigits[11] = 'B';
      hexDigits[12] = 'C';
      hexDigits[13] = 'D';
      hexDigits[14] = 'E';
      hexDigits[15] = 'F';
      char[] hexPair = new char[2];
      // The byte is sign-extended, but masking after the shift keeps only its high nibble, so -1
      // gives 15, 'F'. Two characters per byte give 32 in all.
      hexPair[0] = hexDigits[(0xF & this.digest[k] >>> 4)];
      hexPair[1] = hexDigits[(0xF & this.digest[k])];
      this.hexResult = builder.append(new String(hexPair)).toString();
    }
    return this.hexResult;
  }
}
