package com.telnorel.android.util;

/**
 * MD5 digest of a string, returned as upper-case hex.
 */
public final class Md5Digest
{
  /**
   * One 0x80 byte followed by zeros, used to end the message before its length is appended. It is
   * shared by all instances and never written after this block.
   */
  private static byte[] padding;
  /**
   * Each element holds a 32-bit MD5 word. Higher bits can build up from additions, but only the
   * low 32 bits are ever read.
   */
  private long[] state = new long[4];
  /**
   * Message length in bits. encodeLongs writes the low 32 bits of each element, giving the 8-byte
   * little-endian length appended in digest().
   */
  private long[] count = new long[2];
  /**
   * Input bytes not yet transformed. The fill level is (count[0] >>> 3) & 63.
   */
  private byte[] buffer = new byte[64];
  private byte[] digest = new byte[16];
  private String hexResult;

  static
  {
    byte[] arrayOfByte = new byte[64];
    arrayOfByte[0] = -128;
    padding = arrayOfByte;
  }

  public Md5Digest()
  {
    reset();
  }

  /**
   * Gives the byte's value in 0..255, so -128 becomes 128.
   */
  private static long unsignedByte(byte paramByte)
  {
    if (paramByte < 0)
      return paramByte & 0xFF;
    return paramByte;
  }

  // Round steps: add the round function, message word and constant, rotate the low 32 bits left by s, then add b.
  private static long ff(long a, long b, long c, long d, long x, long s, long ac)
  {
    long sum = a + ((c & b | d & (0xFFFFFFFFFFFFFFFFL ^ b)) + x + ac);
    // Rotation is done on int, so bits above 32 in the sum are dropped. The result may be negative
    // or exceed 32 bits after adding b, which is harmless because the low 32 bits of +, &, | and ^
    // depend only on the low bits of their inputs.
    return ((int)sum >>> (int)(32L - s) | (int)sum << (int)s) + b;
  }

  private static long gg(long a, long b, long c, long d, long x, long s, long ac)
  {
    long sum = a + ((c & ~d | b & d) + x + ac);
    return ((int)sum >>> (int)(32L - s) | (int)sum << (int)s) + b;
  }

  private static long hh(long a, long b, long c, long d, long x, long s, long ac)
  {
    long sum = a + ((c ^ b ^ d) + x + ac);
    return ((int)sum >>> (int)(32L - s) | (int)sum << (int)s) + b;
  }

  private static long ii(long a, long b, long c, long d, long x, long s, long ac)
  {
    long sum = a + ((c ^ (~d | b)) + x + ac);
    return ((int)sum >>> (int)(32L - s) | (int)sum << (int)s) + b;
  }

  private void reset()
  {
    this.count[0] = 0L;
    this.count[1] = 0L;
    // Standard MD5 initial chaining values.
    this.state[0] = 1732584193L;
    this.state[1] = 4023233417L;
    this.state[2] = 2562383102L;
    this.state[3] = 271733878L;
  }

  /**
   * Runs the four 16-step rounds over one block and reads exactly bytes 0..63, so callers must
   * pass at least 64 bytes.
   */
  private void transformBlock(byte[] paramArrayOfByte)
  {
    long l1 = this.state[0];
    long l2 = this.state[1];
    long l3 = this.state[2];
    long l4 = this.state[3];
    long[] arrayOfLong = new long[16];
    for (int i = 0; i < 64; i += 4)
    {
      int j = i / 4;
      // Little-endian word: bytes 01 02 03 04 give 0x04030201.
      arrayOfLong[j] = (unsignedByte(paramArrayOfByte[i]) | unsignedByte(paramArrayOfByte[(i + 1)]) << 8 | unsignedByte(paramArrayOfByte[(i + 2)]) << 16 | unsignedByte(paramArrayOfByte[(i + 3)]) << 24);
    }
    l1 = ff(l1, l2, l3, l4, arrayOfLong[0], 7L, 3614090360L);
    l4 = ff(l4, l1, l2, l3, arrayOfLong[1], 12L, 3905402710L);
    l3 = ff(l3, l4, l1, l2, arrayOfLong[2], 17L, 606105819L);
    l2 = ff(l2, l3, l4, l1, arrayOfLong[3], 22L, 3250441966L);
    l1 = ff(l1, l2, l3, l4, arrayOfLong[4], 7L, 4118548399L);
    l4 = ff(l4, l1, l2, l3, arrayOfLong[5], 12L, 1200080426L);
    l3 = ff(l3, l4, l1, l2, arrayOfLong[6], 17L, 2821735955L);
    l2 = ff(l2, l3, l4, l1, arrayOfLong[7], 22L, 4249261313L);
    l1 = ff(l1, l2, l3, l4, arrayOfLong[8], 7L, 1770035416L);
    l4 = ff(l4, l1, l2, l3, arrayOfLong[9], 12L, 2336552879L);
    l3 = ff(l3, l4, l1, l2, arrayOfLong[10], 17L, 4294925233L);
    l2 = ff(l2, l3, l4, l1, arrayOfLong[11], 22L, 2304563134L);
    l1 = ff(l1, l2, l3, l4, arrayOfLong[12], 7L, 1804603682L);
    l4 = ff(l4, l1, l2, l3, arrayOfLong[13], 12L, 4254626195L);
    l3 = ff(l3, l4, l1, l2, arrayOfLong[14], 17L, 2792965006L);
    l2 = ff(l2, l3, l4, l1, arrayOfLong[15], 22L, 1236535329L);
    l1 = gg(l1, l2, l3, l4, arrayOfLong[1], 5L, 4129170786L);
    l4 = gg(l4, l1, l2, l3, arrayOfLong[6], 9L, 3225465664L);
    l3 = gg(l3, l4, l1, l2, arrayOfLong[11], 14L, 643717713L);
    l2 = gg(l2, l3, l4, l1, arrayOfLong[0], 20L, 3921069994L);
    l1 = gg(l1, l2, l3, l4, arrayOfLong[5], 5L, 3593408605L);
    l4 = gg(l4, l1, l2, l3, arrayOfLong[10], 9L, 38016083L);
    l3 = gg(l3, l4, l1, l2, arrayOfLong[15], 14L, 3634488961L);
    l2 = gg(l2, l3, l4, l1, arrayOfLong[4], 20L, 3889429448L);
    l1 = gg(l1, l2, l3, l4, arrayOfLong[9], 5L, 568446438L);
    l4 = gg(l4, l1, l2, l3, arrayOfLong[14], 9L, 3275163606L);
    l3 = gg(l3, l4, l1, l2, arrayOfLong[3], 14L, 4107603335L);
    l2 = gg(l2, l3, l4, l1, arrayOfLong[8], 20L, 1163531501L);
    l1 = gg(l1, l2, l3, l4, arrayOfLong[13], 5L, 2850285829L);
    l4 = gg(l4, l1, l2, l3, arrayOfLong[2], 9L, 4243563512L);
    l3 = gg(l3, l4, l1, l2, arrayOfLong[7], 14L, 1735328473L);
    l2 = gg(l2, l3, l4, l1, arrayOfLong[12], 20L, 2368359562L);
    l1 = hh(l1, l2, l3, l4, arrayOfLong[5], 4L, 4294588738L);
    l4 = hh(l4, l1, l2, l3, arrayOfLong[8], 11L, 2272392833L);
    l3 = hh(l3, l4, l1, l2, arrayOfLong[11], 16L, 1839030562L);
    l2 = hh(l2, l3, l4, l1, arrayOfLong[14], 23L, 4259657740L);
    l1 = hh(l1, l2, l3, l4, arrayOfLong[1], 4L, 2763975236L);
    l4 = hh(l4, l1, l2, l3, arrayOfLong[4], 11L, 1272893353L);
    l3 = hh(l3, l4, l1, l2, arrayOfLong[7], 16L, 4139469664L);
    l2 = hh(l2, l3, l4, l1, arrayOfLong[10], 23L, 3200236656L);
    l1 = hh(l1, l2, l3, l4, arrayOfLong[13], 4L, 681279174L);
    l4 = hh(l4, l1, l2, l3, arrayOfLong[0], 11L, 3936430074L);
    l3 = hh(l3, l4, l1, l2, arrayOfLong[3], 16L, 3572445317L);
    l2 = hh(l2, l3, l4, l1, arrayOfLong[6], 23L, 76029189L);
    l1 = hh(l1, l2, l3, l4, arrayOfLong[9], 4L, 3654602809L);
    l4 = hh(l4, l1, l2, l3, arrayOfLong[12], 11L, 3873151461L);
    l3 = hh(l3, l4, l1, l2, arrayOfLong[15], 16L, 530742520L);
    l2 = hh(l2, l3, l4, l1, arrayOfLong[2], 23L, 3299628645L);
    l1 = ii(l1, l2, l3, l4, arrayOfLong[0], 6L, 4096336452L);
    l4 = ii(l4, l1, l2, l3, arrayOfLong[7], 10L, 1126891415L);
    l3 = ii(l3, l4, l1, l2, arrayOfLong[14], 15L, 2878612391L);
    l2 = ii(l2, l3, l4, l1, arrayOfLong[5], 21L, 4237533241L);
    l1 = ii(l1, l2, l3, l4, arrayOfLong[12], 6L, 1700485571L);
    l4 = ii(l4, l1, l2, l3, arrayOfLong[3], 10L, 2399980690L);
    l3 = ii(l3, l4, l1, l2, arrayOfLong[10], 15L, 4293915773L);
    l2 = ii(l2, l3, l4, l1, arrayOfLong[1], 21L, 2240044497L);
    l1 = ii(l1, l2, l3, l4, arrayOfLong[8], 6L, 1873313359L);
    l4 = ii(l4, l1, l2, l3, arrayOfLong[15], 10L, 4264355552L);
    l3 = ii(l3, l4, l1, l2, arrayOfLong[6], 15L, 2734768916L);
    l2 = ii(l2, l3, l4, l1, arrayOfLong[13], 21L, 1309151649L);
    l1 = ii(l1, l2, l3, l4, arrayOfLong[4], 6L, 4149444226L);
    l4 = ii(l4, l1, l2, l3, arrayOfLong[11], 10L, 3174756917L);
    l3 = ii(l3, l4, l1, l2, arrayOfLong[2], 15L, 718787259L);
    l2 = ii(l2, l3, l4, l1, arrayOfLong[9], 21L, 3951481745L);
    // Adds the block result into the chaining state. Overflow above 32 bits is ignored.
    long[] arrayOfLong1 = this.state;
    arrayOfLong1[0] += l1;
    arrayOfLong1 = this.state;
    arrayOfLong1[1] += l2;
    this.state[2] += l3;
    this.state[3] += l4;
  }

  /**
   * Appends paramInt bytes: tops up the buffer, transforms every full block and keeps the
   * remainder. Example: 60 buffered plus 10 new gives i=60 and j=4, so 4 bytes complete the block,
   * and the other 6 start a new buffer at offset 0.
   */
  private void update(byte[] paramArrayOfByte, int paramInt)
  {
    byte[] arrayOfByte = new byte[64];
    // Fill level is taken before count grows.
    int i = (int)(0x3F & this.count[0] >>> 3);
    long[] arrayOfLong1 = this.count;
    arrayOfLong1[0] += (paramInt << 3);
    if (this.count[0] < paramInt << 3)
    {
      long[] arrayOfLong2 = this.count;
      arrayOfLong2[1] = (1L + arrayOfLong2[1]);
    }
    arrayOfLong1 = this.count;
    arrayOfLong1[1] += (paramInt >>> 29);
    int j = 64 - i;
    int k = 0;
    // Input that cannot reach the end of the buffer is just appended at offset i.
    if (paramInt >= j)
    {
      copyBytes(this.buffer, paramArrayOfByte, i, 0, j);
      transformBlock(this.buffer);
      for (k = j; k + 63 < paramInt; k += 64)
      {
        copyBytes(arrayOfByte, paramArrayOfByte, 0, k, 64);
        transformBlock(arrayOfByte);
      }
      i = 0;
    }
    copyBytes(this.buffer, paramArrayOfByte, i, k, paramInt - k);
  }

  /**
   * Copies paramInt3 bytes from src[paramInt2] into dest[paramInt1]. The destination is the first
   * argument.
   */
  private static void copyBytes(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt1, int paramInt2, int paramInt3)
  {
    for (int i = 0; i < paramInt3; i++)
      paramArrayOfByte1[(paramInt1 + i)] = paramArrayOfByte2[(paramInt2 + i)];
  }

  /**
   * Writes the low 32 bits of each long as 4 little-endian bytes. paramInt must be a multiple of
   * 4, so 16 covers 4 longs.
   */
  private static void encodeLongs(byte[] paramArrayOfByte, long[] paramArrayOfLong, int paramInt)
  {
    int i = 0;
    for (int j = 0; j < paramInt; j += 4)
    {
      paramArrayOfByte[j] = (byte)(int)(paramArrayOfLong[i] & 0xFF);
      paramArrayOfByte[(j + 1)] = (byte)(int)(0xFF & paramArrayOfLong[i] >>> 8);
      paramArrayOfByte[(j + 2)] = (byte)(int)(0xFF & paramArrayOfLong[i] >>> 16);
      paramArrayOfByte[(j + 3)] = (byte)(int)(paramArrayOfLong[i] >>> 24 & 0xFF);
      i++;
    }
  }

  /**
   * Resets first, so each call is independent of earlier ones. Results live in fields, so
   * concurrent calls on one instance interfere.
   */
  public final String digest(String paramString)
  {
    reset();
    byte[] bytes = paramString.getBytes();
    update(bytes, bytes.length);
    byte[] arrayOfByte = new byte[8];
    // The length is captured before the padding updates count.
    encodeLongs(arrayOfByte, this.count, 8);
    int i = (int)(0x3F & this.count[0] >>> 3);
    int j;
    // Pads so the byte count is 56 mod 64, leaving room for the 8-byte length. Fill 50 gets 6
    // bytes, fill 56 gets 64 and fill 60 gets 60. At least the 0x80 byte is always added, and the
    // empty string yields one block.
    if (i < 56)
      j = 56 - i;
    else
      j = 120 - i;
    update(padding, j);
    update(arrayOfByte, 8);
    // After the length bytes the buffer is empty and state is final.
    encodeLongs(this.digest, this.state, 16);
    this.hexResult = "";
    for (int k = 0; k < 16; k++)
    {
      StringBuilder localStringBuilder = new StringBuilder(String.valueOf(this.hexResult));
      byte[] arrayOfByte1 = this.digest;
      char[] arrayOfChar = new char[16];
      arrayOfChar[0] = '0';
      arrayOfChar[1] = '1';
      arrayOfChar[2] = '2';
      arrayOfChar[3] = '3';
      arrayOfChar[4] = '4';
      arrayOfChar[5] = '5';
      arrayOfChar[6] = '6';
      arrayOfChar[7] = '7';
      arrayOfChar[8] = '8';
      arrayOfChar[9] = '9';
      arrayOfChar[10] = 'A';
      arrayOfChar[11] = 'B';
      arrayOfChar[12] = 'C';
      arrayOfChar[13] = 'D';
      arrayOfChar[14] = 'E';
      arrayOfChar[15] = 'F';
      char[] arrayOfChar1 = new char[2];
      // High nibble first. The mask removes sign extension, so byte -1 gives "FF". The output is
      // always 32 characters.
      arrayOfChar1[0] = arrayOfChar[(0xF & arrayOfByte1[k] >>> 4)];
      arrayOfChar1[1] = arrayOfChar[(0xF & arrayOfByte1[k])];
      this.hexResult = localStringBuilder.append(new String(arrayOfChar1)).toString();
    }
    return this.hexResult;
  }
}
