/**
 * Vertical list layout.
 *
 * <p>
 * Stacks the visible cells of a scene from the top with a fixed spacing.
 * When the cells do not fit into the scene, the content height is cut down to
 * whole cell strides and the container holding the two side cells is moved
 * to the bottom of the scene.
 *
 * @see Scene
 * @see Cell
 */
public final class RowLayout
{

	/**
	 * Child 0 must be the content Container and child 1 a Container holding the left and right
	 * cells. Every visible cell is given the height of cell 0, even when cell 0 is hidden.
	 */
	public static void layoutRow(final Scene scene, final int spacing, final int activeIndex)
	{
		final Container content = (Container) scene.getChild(0);
		final Container sideCells = (Container) scene.getChild(1);
		final Cell leftCell = (Cell) sideCells.getChild(0);
		final Cell rightCell = (Cell) sideCells.getChild(1);
		final short sceneWidth = scene.width;
		final short sceneHeight = scene.height;
		int contentHeight = sceneHeight;
		final short sideHeight = sideCells.height;

		scene.rightCell = rightCell;
		scene.leftCell = leftCell;
		scene.content = content;

		final int cellCount = scene.getCellCount();
		final short firstCellHeight = scene.getCell(0).height;
		int visibleCount = 0;
		for (int i = 0; i < cellCount; ++i)
		{
			if (scene.getCell(i).visible)
			{
				++visibleCount;
			}
		}
		// Example: 5 visible cells of 40 with spacing 4 give 5 * 40 + 4 * 4 = 216.
		final int totalContentHeight = firstCellHeight * visibleCount + (visibleCount - 1) * spacing;

		if (totalContentHeight > sceneHeight)
		{
			final int cellStride = firstCellHeight + spacing;
			// Only whole rows are kept. Example: scene 200, side cells 30, stride 44 gives 170 /
			// 44 = 3 rows, 132 high.
			contentHeight = (sceneHeight - sideHeight) / cellStride * cellStride;
			sideCells.setPosition(sideCells.x, (short) (sceneHeight - sideHeight));
		}

		content.setSize(sceneWidth, (short) contentHeight);

		int cellY = 0;
		for (int i = 0; i < cellCount; ++i)
		{
			final Cell currentCell = scene.getCell(i);
			// Hidden cells take no space and keep their parent.
			if (currentCell.visible)
			{
				currentCell.setPosition((short) 0, (short) cellY);
				currentCell.setParent(content);
				cellY += firstCellHeight + spacing;
			}
		}

		scene.relayout();
		scene.activate(activeIndex, false);
	}

}
