/**
 * Tracks a player's lasting progress on an 8-by-4 grid of cells (row from difficulty, column from
 * variant) and across 17 scored slots, and holds the working arrays of the current round. begin or
 * start allocates arrays sized to the round. Each recordHistory call stores one selection and
 * advances the cursor. finishTurn then marks the cell, may advance stage, recomputes percent,
 * ranks the first three selections and resets the cursor. Grid progress is kept both as bits in
 * cellMask and rowMask and in the cleared, ranks and bests arrays indexed row*4+col, while
 * writeState and readState persist the lasting fields in one fixed order.
 */
public final class ProgressRecord {
    /**
     * One flag per grid cell, indexed row*4+col; it becomes true only when a rank rises while
     * locked, and false when an equal rank is met while unlocked.
     */
    public boolean[] cleared = new boolean[32];
    /**
     * Best level per slot; -1 means the slot has never been scored, which countFilled and
     * recordHistory rely on.
     */
    public int[] scores = new int[17];
    public byte[] ranks = new byte[32];
    /**
     * Per-row cell count taken from the data source; a row's bit in rowMask is set when its
     * marked-cell count equals this value.
     */
    public int[] baselines = new int[8];
    public boolean[] unlocked = new boolean[17];
    public short[] bests = new short[32];

    /**
     * Bit row*4+col marks a grid cell as played; the 32 cells fill all 32 bits, so cell 31 is the
     * sign bit.
     */
    public int cellMask;
    /**
     * Bit r is set once row r's marked cells match its baseline; countActive counts these bits.
     */
    public int rowMask;
    public byte stage;
    public boolean ready;
    public boolean stagePending;
    public byte percent;
    public int points;
    public boolean reviewed;
    public boolean finished;
    public boolean skipped;

    /**
     * These keep their initial values until begin or start runs; a cursor and size of -1 with null
     * arrays mean no round is set up.
     */
    public byte mode = -1;
    public byte difficulty = 8;
    public byte variant = 4;
    public int cursor = -1;
    public int size = -1;
    public int[] counters = null;
    public int[] slotValues = null;
    public int[] history = null;
    public boolean[] filled = null;
    public boolean improved;
    public boolean locked;
    public boolean initialized;
    /**
     * Sum of baseline*3 for rows 0 to 6 plus the source's row-7 value; it grows only inside the
     * one-time initBaselines.
     */
    public int total;
    public int target;

    public ProgressRecord() {
        reset();
    }

    /**
     * Clears lasting progress: stage back to 1, every score to -1, ranks and bests to 0, and
     * through resetCells(true) the locked flag and all cleared flags. Baselines, total,
     * initialized and the round arrays are left as they are.
     */
    public final void reset() {
        cellMask = 0;
        rowMask = 0;
        stage = 1;
        ready = false;
        stagePending = false;
        percent = 0;
        points = 0;
        reviewed = false;
        finished = false;
        skipped = false;

        for (int i = 0; i < 17; i++) {
            unlocked[i] = false;
            scores[i] = -1;
        }

        for (int i = 0; i < 32; i++) {
            ranks[i] = 0;
            bests[i] = 0;
        }

        resetCells(true);
    }

    /**
     * Runs only once per instance; later calls do nothing, even with another source. Example:
     * baselines of 2 for rows 0 to 6 and a row-7 value of 10 give total 2*3*7+10 = 52.
     */
    public final void initBaselines(DataSource source) {
        if (!initialized) {
            initialized = true;

            for (int i = 0; i < 8; i++) {
                baselines[i] = source.baseline((byte)i);
                if (isLastRow((byte)i)) {
                    total += source.valueAt((byte)i, 0);
                } else {
                    total += baselines[i] * 3;
                }
            }
        }
    }

    /**
     * Enters scored mode 0 for the given row and column with ready cleared, so the next finishTurn
     * updates grid progress.
     */
    public final void begin(byte difficulty, byte variant, int size) {
        this.difficulty = difficulty;
        this.variant = variant;
        this.ready = false;
        start((byte)0, size);
    }

    /**
     * Fresh arrays replace those of any earlier round, so counters and slot values must be set
     * after this call; resetCells(false) only clears locked.
     */
    public final void start(byte mode, int size) {
        this.mode = mode;
        this.size = size;
        resetCursor();
        resetCells(false);
        counters = new int[size];
        slotValues = new int[size];
        history = new int[size];
        filled = new boolean[size];

        for (int i = 0; i < this.size; i++) {
            filled[i] = false;
            history[i] = -1;
        }

        setTarget(mode);
    }

    private void resetCursor() {
        cursor = 0;
    }

    public final boolean isAtEnd() {
        return cursor >= size;
    }

    public final boolean isLast() {
        return cursor == size - 1;
    }

    /**
     * Only mode 0 touches progress, but every mode resets the cursor. A cell is marked just the
     * first time, so the baseline, stage and percent checks run once per cell, while ranking runs
     * on every mode-0 finish outside row 7.
     */
    public final void finishTurn() {
        improved = false;

        if (mode == 0) {
            if (!testCell(difficulty, variant)) {
                setMaskCell(difficulty, variant);
                if (matchesBaseline(difficulty)) {
                    setMask(difficulty);
                }

                if (isEligible(difficulty)) {
                    stage++;
                    stagePending = true;
                }

                updatePercent();
            }

            if (!isSpecial()) {
                byte rank = classifyHand();
                // An equal rank refreshes the best fill count and, when unlocked, clears the flag;
                // a higher rank also stores the rank, sets improved and copies locked into the
                // flag.
                if (rank == getRank(difficulty, variant)) {
                    updateBest();
                    if (!locked) {
                        setCleared(difficulty, variant, false);
                    }
                }

                if (rank > getRank(difficulty, variant)) {
                    setCleared(difficulty, variant, locked);
                    updateBest();
                    improved = true;
                    setRank(difficulty, variant, rank);
                }
            }

            ready = true;
        }

        resetCursor();
    }

    /**
     * Must run while cursor still points at the slot being finished, since the slot and level are
     * read before the cursor advances. Because an unscored slot holds -1, the achievement is set
     * only on its first rise.
     */
    public final void recordHistory(int selection) {
        if (mode == 0) {
            int slot = currentValue();
            int level = currentLevel();
            if (level > getScore(slot)) {
                if (scores[slot] == -1) {
                    Display.getInstance().achievements().setAchieved(slot, true);
                }

                setScore(slot, level);
            }
        }

        // Callers must stop once isAtEnd is true, as history and the other round arrays hold
        // exactly size entries.
        history[cursor] = selection;
        cursor++;
    }

    public final void setSlot(int value, int index) {
        slotValues[index] = value;
    }

    public final int currentValue() {
        return getValue(cursor);
    }

    public final int getValue(int index) {
        return slotValues[index];
    }

    public final void setLevel(int value, int index) {
        counters[index] = value;
    }

    public final int currentLevel() {
        return counters[cursor];
    }

    public final boolean testBit(byte bit) {
        return BitUtil.hasBits(rowMask, bitFor(bit));
    }

    public final boolean testCell(byte row, byte col) {
        return BitUtil.hasBits(cellMask, bitForCell(row, col));
    }

    public final boolean isSpecial() {
        return isLastRow(difficulty);
    }

    /**
     * Row 7 is handled apart: it gets no rank and counts toward percent only through its column-0
     * cell.
     */
    public static boolean isLastRow(byte value) {
        return value == 7;
    }

    public final byte getRank(byte row, byte col) {
        return ranks[cellIndex(row, col)];
    }

    private void setTarget(byte type) {
        if (type == 0) {
            this.target = this.difficulty;
        } else {
            this.target = MathUtil.randomBetween((short)0, (short)7);
        }

    }

    /**
     * Maps 0 to 7 to fixed values; any other input falls back to the value for 0.
     */
    public static int toColor(int value) {
        switch(value) {
            case 0:
                return 458766;
            case 1:
                return 491535;
            case 2:
                return 524304;
            case 3:
                return 557073;
            case 4:
                return 589842;
            case 5:
                return 622611;
            case 6:
                return 655380;
            case 7:
                return 688149;
            default:
                return 458766;
        }
    }

    /**
     * Walks every group and entry of the source's first set, keeps each slot's highest score and
     * marks every listed slot achieved, even when its score does not rise.
     */
    public final void loadHistory(DataSource source) {
        Achievements achievements = Display.getInstance().achievements();

        int groups = source.countAt(0);
        for (int i = 0; i < groups; i++) {
            int entries = source.countAt(0, i);

            for (int j = 0; j < entries; j++) {
                int slot = source.cellAt(0, i, j);
                int score = source.scoreAt(0, i, j);
                if (score > getScore(slot)) {
                    setScore(slot, score);
                }

                achievements.setAchieved(slot, true);
            }
        }

        reviewed = true;
    }

    /**
     * Counts slots whose score is not -1; isComplete needs all 17.
     */
    public final int countFilled() {
        int count = 0;

        for (int i = 0; i < 17; i++) {
            if (getScore(i) != -1) {
                count++;
            }
        }

        return count;
    }

    public final int getScore(int index) {
        return scores[index];
    }

    public final boolean isComplete() {
        return countFilled() == 17;
    }

    public final void markDone() {
        finished = true;
    }

    public final void markSkipped() {
        skipped = true;
    }

    public final void clearPending() {
        stagePending = false;
    }

    public final void markLocked() {
        locked = true;
    }

    /**
     * Always clears locked; only with reset true are the 32 cleared flags cleared too, so start
     * leaves them intact between rounds.
     */
    private void resetCells(boolean reset) {
        locked = false;
        if (reset) {
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 4; j++) {
                    cleared[cellIndex((byte)i, (byte)j)] = false;
                }
            }
        }

    }

    public final boolean isCleared(byte row, byte col) {
        return cleared[cellIndex(row, col)];
    }

    private void setCleared(byte row, byte col, boolean value) {
        cleared[cellIndex(row, col)] = value;
    }

    /**
     * Indexes unlocked with the current slot value, so slotValues entries must lie in 0 to 16.
     */
    public final void unlockCurrent() {
        if (isFilled(cursor)) {
            unlocked[currentValue()] = true;
        }

    }

    /**
     * Keeps, for the current cell, the highest number of slots filled in any round.
     */
    private void updateBest() {
        short count = 0;

        for (int i = 0; i < this.size; i++) {
            if (filled[i]) {
                count++;
            }
        }

        int index = cellIndex(difficulty, variant);
        if (count > bests[index]) {
            bests[index] = count;
        }

    }

    public final boolean isUnlocked(int index) {
        return unlocked[index];
    }

    public final int countFilledSlots() {
        int count = 0;

        for (int i = 0; i < this.size; i++) {
            if (isFilled(i)) {
                count++;
            }
        }

        return count;
    }

    public final boolean isFilled(int index) {
        return filled[index];
    }

    public final boolean isCurrentFilled() {
        return filled[cursor];
    }

    public final void setCurrentFilled(boolean value) {
        filled[cursor] = value;
    }

    public final int getHistory(int index) {
        return history[index];
    }

    /**
     * Points accumulate but are held at 344619000 once they would pass it.
     */
    public final void addPoints(int amount) {
        points += amount;
        if (points > 344619000) {
            points = 344619000;
        }

    }

    /**
     * Integer division truncates: a score of 15 over a total of 52 gives 1500/52 = 28.
     */
    private void updatePercent() {
        percent = (byte)(computeScore() * 100 / total);
    }

    /**
     * Reads only the first three history entries, so size must be at least 3; any other value,
     * including -1 for an unset entry, counts as neither. Example: 0,1,-1 has one zero and one
     * one, giving 3; 0,0,1 gives 4; 2,2,2 gives 2. Kinds run 2 to 5.
     */
    public final byte classifyHand() {
        int zeros = 0;
        int ones = 0;

        for (int i = 0; i < 3; i++) {
            if (history[i] == 0) {
                zeros++;
            } else if (history[i] == 1) {
                ones++;
            }
        }

        int kind = 0;
        if (zeros == 3) {
            kind = 5;
        } else if (zeros == 2 && ones == 1 || zeros == 1 && ones == 2 || ones == 3) {
            kind = 4;
        } else if (zeros == 2 || ones == 2 || zeros == 1 && ones == 1) {
            kind = 3;
        } else {
            kind = 2;
        }

        return (byte)kind;
    }

    private void setRank(byte row, byte col, byte value) {
        ranks[cellIndex(row, col)] = value;
    }

    private void setScore(int index, int value) {
        scores[index] = value;
    }

    private static int bitFor(byte bit) {
        return 1 << bit;
    }

    /**
     * Stage n from 1 to 6 advances on row n-1: rows 0 to 2 when the row reaches exactly one marked
     * cell, rows 3 to 6 at exactly two. Stage 7 advances when seven row bits are set, and stage 8
     * never does. Example: at stage 1, the first cell marked in row 0 moves stage to 2.
     */
    private boolean isEligible(byte row) {
        boolean result = false;
        if (stage == 7) {
            result = countActive() == 7;
        } else if (stage != 8 && row == stage - 1) {
            if (row < 3) {
                result = countRow(row) == 1;
            } else {
                result = countRow(row) == 2;
            }
        }

        return result;
    }

    private int countRow(byte row) {
        int count = 0;

        for (int i = 0; i < 4; i++) {
            if (testCell(row, (byte)i)) {
                count++;
            }
        }

        return count;
    }

    private boolean matchesBaseline(byte row) {
        return countRow(row) == baselines[row];
    }

    private void setMask(byte bit) {
        rowMask = BitUtil.setBits(rowMask, bitFor(bit));
    }

    private int countActive() {
        int count = 0;

        for (int i = 0; i < 8; i++) {
            if (testBit((byte)i)) {
                count++;
            }
        }

        return count;
    }

    private void setMaskCell(byte row, byte col) {
        cellMask = BitUtil.setBits(cellMask, bitForCell(row, col));
    }

    private int bitForCell(byte row, byte col) {
        return 1 << cellIndex(row, col);
    }

    /**
     * Row-major index: row 2, column 3 gives 11; rows 0 to 7 and columns 0 to 3 cover 0 to 31.
     */
    private static int cellIndex(byte row, byte col) {
        return row * 4 + col;
    }

    /**
     * Row 7 is checked first: once its column-0 cell is marked the score is the full total.
     * Otherwise each marked cell in rows 0 to 6 is worth 3.
     */
    private int computeScore() {
        int sum = 0;

        for (int i = 7; i >= 0; i--) {
            if (isLastRow((byte)i)) {
                if (testCell((byte)i, (byte)0)) {
                    sum = total;
                    break;
                }
            } else {
                sum += countRow((byte)i) * 3;
            }
        }

        return sum;
    }

    /**
     * Reads the same fields in the same order writeState writes them, so a change to one must be
     * matched in the other. An invalid stream leaves every field unchanged; stagePending, locked,
     * baselines and the round arrays are not stored.
     */
    public final void readState(StateStream stream) {
        if (stream.valid) {
            cellMask = stream.readInt();
            rowMask = stream.readInt();
            stage = stream.readByte();
            ready = stream.readBoolean();
            percent = stream.readByte();
            points = stream.readInt();
            reviewed = stream.readBoolean();
            finished = stream.readBoolean();
            skipped = stream.readBoolean();

            for (int i = 0; i < 17; i++) {
                unlocked[i] = stream.readBoolean();
                scores[i] = stream.readByte();
            }

            for (int i = 0; i < 32; i++) {
                ranks[i] = stream.readByte();
                bests[i] = stream.readShort();
                cleared[i] = stream.readBoolean();
            }

        }
    }

    /**
     * Scores are written as single bytes, so only values in byte range survive a round trip, -1
     * included; a marker follows the data.
     */
    public final void writeState(StateStream stream) {
        stream.writeInt(cellMask);
        stream.writeInt(rowMask);
        stream.writeByte(stage);
        stream.writeBoolean(ready);
        stream.writeByte(percent);
        stream.writeInt(points);
        stream.writeBoolean(reviewed);
        stream.writeBoolean(finished);
        stream.writeBoolean(skipped);

        for (int i = 0; i < 17; i++) {
            stream.writeBoolean(unlocked[i]);
            stream.writeByte((byte)scores[i]);
        }

        for (int i = 0; i < 32; i++) {
            stream.writeByte(ranks[i]);
            stream.writeShort(bests[i]);
            stream.writeBoolean(cleared[i]);
        }

        stream.writeMarker(true);
    }
}
