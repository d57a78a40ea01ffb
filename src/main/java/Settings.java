/**
 * The player's settings.
 */
public final class Settings
{
	/**
	 * The sound mode (see {@link SoundSystem}); sound is on at first.
	 */
	public short soundMode = 3;

	/**
	 * Starts at 3, while SoundSystem's own mode starts at 0, off.
	 */
	public final short getSoundMode()
	{
		return this.soundMode;
	}
}
