/**
 * The game's data: the baseline and values of each row, and tables of groups
 * of cells with their scores.
 *
 * @see ProgressRecord
 */
public final class DataSource
{
	/**
	 * Filled from outside. Every accessor throws if its array is unset or the index is out of
	 * range.
	 */
	public int[] baselines;
	public int[][] values;
	public int[][][] cells;
	public int[][][] scores;

	public final int baseline(final byte row)
	{
		return this.baselines[row];
	}

	public final int valueAt(final byte row, final int index)
	{
		return this.values[row][index];
	}

	public final int countAt(final int table)
	{
		return this.cells[table].length;
	}

	/**
	 * Number of cells in one group. scores must have the same shape for scoreAt.
	 */
	public final int countAt(final int table, final int group)
	{
		return this.cells[table][group].length;
	}

	public final int cellAt(final int table, final int group, final int index)
	{
		return this.cells[table][group][index];
	}

	public final int scoreAt(final int table, final int group, final int index)
	{
		return this.scores[table][group][index];
	}
}
