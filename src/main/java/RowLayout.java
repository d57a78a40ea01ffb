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

	public static void layoutRow(final Scene scene, final int spacing, final int mode)
	{
		final Container sceneContainer = (Container) scene.getChild(0);
		final Container cellsContainer = (Container) scene.getChild(1);
		final Cell leftCell = (Cell) cellsContainer.getChild(0);
		final Cell rightCell = (Cell) cellsContainer.getChild(1);
		final short sceneWidth = scene.width;
		final short sceneHeight = scene.height;
		int rowHeight = sceneHeight;
		final short containerHeight = cellsContainer.height;

		scene.rightCell = rightCell;
		scene.leftCell = leftCell;
		scene.content = sceneContainer;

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
		final int totalContentHeight = firstCellHeight * visibleCount + (visibleCount - 1) * spacing;

		if (totalContentHeight > sceneHeight)
		{
			final int cellStride = firstCellHeight + spacing;
			rowHeight = (sceneHeight - containerHeight) / cellStride * cellStride;
			cellsContainer.setPosition(cellsContainer.x, (short) (sceneHeight - containerHeight));
		}

		sceneContainer.setSize(sceneWidth, (short) rowHeight);

		int cellY = 0;
		for (int i = 0; i < cellCount; ++i)
		{
			final Cell currentCell = scene.getCell(i);
			if (currentCell.visible)
			{
				currentCell.setPosition((short) 0, (short) cellY);
				currentCell.setParent(sceneContainer);
				cellY += firstCellHeight + spacing;
			}
		}

		scene.relayout();
		scene.activate(mode, false);
	}

}
