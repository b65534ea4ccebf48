package jc;

import java.awt.Canvas;

/*
  CanvasEx

  The canvas that the jc boxes draw on.
*/

public class CanvasEx extends Canvas
{
}
