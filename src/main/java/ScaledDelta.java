/**
 * Signed delta between two 16-bit values, selected by a mode.
 *
 * <p>
 * Mode 0 gives no delta, mode 1 gives half of the difference and any other
 * mode gives the full difference.
 */
public final class ScaledDelta
{

	/**
	 * Computes the delta for the given mode.
	 *
	 * @param scaleMode 0 = no delta, 1 = half the difference, other = full difference
	 * @param first     first value
	 * @param second    second value (delta = first - second for modes other than 0)
	 * @return computed delta
	 */
	public static short scale(final byte scaleMode, final short first, final short second)
	{
		short result = 0;
		if (scaleMode != 0)
		{
			// The difference is cut to 16 bits before halving: 30000 - (-30000) becomes -5536.
			result = (short) (first - second);
			if (scaleMode == 1)
			{
				// The shift rounds toward negative infinity: -3 gives -2.
				result >>= 1;
			}
		}
		return result;
	}

}
