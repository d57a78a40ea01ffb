/*
 * Tests of ProgressRecord: each turn runs begin, then setSlot, setLevel, setCurrentFilled and
 * recordHistory for each step, then finishTurn, and the resulting fields are checked. Achievements
 * live in the shared Display singleton, so they carry over between tests and are only checked for
 * being set.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProgressTest
{

	/**
	 * Baselines 1, 1, 1, 2, 2, 2, 2 and row 7 worth 7: 40 in all.
	 */
	private static ProgressRecord record()
	{
		final DataSource source = new DataSource();
		source.baselines = new int[]{1, 1, 1, 2, 2, 2, 2, 0};
		source.values = new int[8][];
		// Rows 0 to 6 have no values array; only row 7 carries a value.
		source.values[7] = new int[]{7};
		final ProgressRecord record = new ProgressRecord();
		record.initBaselines(source);
		return record;
	}

	/**
	 * Plays one turn of difficulty 0, variant 2, in three steps of the given
	 * slots and levels, each filled and answered with the given selection.
	 */
	private static void play(final ProgressRecord record, final int[] slots, final int[] levels, final int selection)
	{
		record.begin((byte) 0, (byte) 2, 3);
		for (int i = 0; i < 3; ++i)
		{
			record.setSlot(slots[i], i);
			record.setLevel(levels[i], i);
			record.setCurrentFilled(true);
			record.recordHistory(selection);
		}
		record.finishTurn();
	}

	@Test
	public void aTurnSetsCellRankBestPercentAndScores()
	{
		final ProgressRecord record = record();
		assertEquals(40, record.total);
		play(record, new int[]{3, 4, 3}, new int[]{5, 6, 2}, 0);
		// Variant 2 on difficulty 0 marks that cell and bit 0.
		assertTrue(record.testCell((byte) 0, (byte) 2));
		assertTrue(record.testBit((byte) 0));
		assertEquals(2, record.stage);
		assertTrue(record.stagePending);
		assertEquals(7, record.percent);
		assertEquals(5, record.getRank((byte) 0, (byte) 2));
		assertEquals(3, record.bests[2]);
		assertTrue(record.improved);
		assertTrue(record.ready);
		assertEquals(0, record.cursor);
		// Slot 3 was set twice, with levels 5 and then 2, and ends at 5.
		assertEquals(5, record.getScore(3));
		assertEquals(6, record.getScore(4));
		assertTrue(Display.getInstance().achievements().achieved[4]);

		// a lower hand on the same cell changes neither rank nor percent
		play(record, new int[]{5, 5, 5}, new int[]{1, 1, 1}, 2);
		assertEquals(5, record.getRank((byte) 0, (byte) 2));
		assertFalse(record.improved);
		assertEquals(7, record.percent);
	}

	@Test
	public void loadHistoryKeepsTheHigherScore()
	{
		final DataSource source = new DataSource();
		source.cells = new int[][][]{{{8, 9}}};
		source.scores = new int[][][]{{{4, 20}}};
		final ProgressRecord record = record();
		record.scores[8] = 12;
		record.loadHistory(source);
		// The loaded 4 is below the 12 already held, so 12 stays, while slot 9 takes 20.
		assertEquals(12, record.getScore(8));
		assertEquals(20, record.getScore(9));
		assertTrue(Display.getInstance().achievements().achieved[9]);
		assertTrue(record.reviewed);
	}

	@Test
	public void pointsStopAtTheirCap()
	{
		final ProgressRecord record = record();
		record.addPoints(344618990);
		record.addPoints(50);
		// 344618990 + 50 would be 344619040, so the total stops at the cap of 344619000.
		assertEquals(344619000, record.points);
	}

	@Test
	public void stateIsWrittenAndReadBack()
	{
		final ProgressRecord record = record();
		play(record, new int[]{3, 4, 3}, new int[]{5, 6, 2}, 0);
		record.addPoints(1234567);
		record.unlockCurrent();
		final StateStream saved = new StateStream(null);
		// A stream made from null has no data and is not valid, but its output still collects what
		// is written.
		record.writeState(saved);

		final ProgressRecord empty = new ProgressRecord();
		// Reading from that invalid stream leaves a fresh record at stage 1.
		empty.readState(saved);
		assertEquals(1, empty.stage);

		final ProgressRecord restored = new ProgressRecord();
		// The written bytes, read through a new stream, bring back every field compared below.
		restored.readState(new StateStream(saved.output.toByteArray()));
		assertEquals(record.cellMask, restored.cellMask);
		assertEquals(record.rowMask, restored.rowMask);
		assertEquals(record.stage, restored.stage);
		assertEquals(record.percent, restored.percent);
		assertEquals(1234567, restored.points);
		assertTrue(restored.ready);
		assertArrayEquals(record.scores, restored.scores);
		assertArrayEquals(record.unlocked, restored.unlocked);
		assertArrayEquals(record.ranks, restored.ranks);
		assertArrayEquals(record.bests, restored.bests);
		assertArrayEquals(record.cleared, restored.cleared);
	}
}
