/**
 * The 17 achievements of the game.
 *
 * @see ProgressRecord
 */
public final class Achievements
{
	public final boolean[] achieved = new boolean[17];

	/**
	 * The index must be 0 to 16; any other index throws.
	 */
	public final void setAchieved(final int index, final boolean value)
	{
		this.achieved[index] = value;
	}
}
