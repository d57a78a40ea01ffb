/**
 * Static helpers for bit masks held in an int.
 */
public final class BitUtil
{

	/**
	 * True only if every bit of bits is set, so bits 0 always gives true.
	 */
	public static boolean hasBits(final int value, final int bits)
	{
		return (value & bits) == bits;
	}

	public static int setBits(final int value, final int bits)
	{
		return value | bits;
	}

}
