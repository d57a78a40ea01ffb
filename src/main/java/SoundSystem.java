/**
 * The sound mode: 0 is sound off, it starts off.
 */
public final class SoundSystem
{
	private static short mode;

	public static short getMode()
	{
		return mode;
	}

	/**
	 * Sets the mode; turning the sound off deallocates the prefetched clips.
	 */
	public static void setMode(final short value)
	{
		final AudioPool pool = AudioPool.getInstance();
		// Holds the pool's lock, the one the clips share, so the mode and the freeing change
		// together.
		synchronized (pool)
		{
			mode = value;
			if (value == 0)
			{
				pool.slots.deallocateAll();
			}
		}
	}
}
