import java.util.Random;

/**
 * Static number helpers.
 */
public final class MathUtil
{
	private static final Random RANDOM = new Random();

	public static int min(final int a, final int b)
	{
		return a < b ? a : b;
	}

	/**
	 * @return a random value from {@code low} to {@code high}, both included
	 */
	public static int randomBetween(final short low, final short high)
	{
		// high must be at least low, or nextInt throws. For example, 3 to 5 gives 3, 4 or 5.
		return low + RANDOM.nextInt(high - low + 1);
	}

}
