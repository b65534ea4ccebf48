/*
 * Draws a bordered bar showing how much of the task is done, with a text line that also gives the
 * share left not fully ranked. The numbers come from updateProgress, which also reads numUnsort
 * from the shared MoTBean.mot, so that bean must exist before this panel is built or updated.
 */
package MoT;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class Progress_bar extends Panel
{

	int percent;
	int unsortPercent;
	
	public Progress_bar()
	{
	// Uses the static MoTBean.mot, so this constructor needs that field set first.
	addMouseListener(MoTBean.mot);
	}
	
	public void init()
	{  	  
	  updateProgress(0,0);
	}

	public Dimension preferredSize()
	{
		return new Dimension(600,40);
	}
		
	public Insets getInsets()
	{
		return new Insets(10,10,10,10);
	}	
	
	public void updateProgress(int numSort, int maxNumSort)
	{
		// A zero maximum is skipped, so the last percentages stay on screen. For example, 3 of 8
		// gives 37.5, which rounds to 38.
		if (maxNumSort!=0)
		{
		percent=(int)Math.round((double)numSort/maxNumSort*100);
		unsortPercent=(int)Math.round((double)MoTBean.mot.numUnsort/maxNumSort*100);
		repaint();
		}
	}
		
	public void paint(Graphics g)
	{
		Dimension d=getSize();
		Insets insets=getInsets();
		
		// Draw outline
		
		g.setColor(new Color(0,0,150));
		g.drawRect(
			insets.left,insets.top,
			d.width-(insets.left+insets.right),
			d.height-(insets.top+insets.bottom));
		
		
		// Print progress text

		g.setFont(new Font("",Font.BOLD,11));
		String s="You have finished "+percent+"%";
		if (unsortPercent>0) s+=", "+unsortPercent+"% not fully ranked.";
		FontMetrics fm=g.getFontMetrics();
			g.drawString(
			s,
			(d.width-fm.stringWidth(s))/2,
			d.height/2+fm.getDescent()+2);
		
		// EOR bar

		g.setXORMode(Color.white);
		// XOR mode inverts whatever the bar covers, so the text stays readable where the bar
		// passes over it.
		g.fillRect(
			insets.left+1,insets.top+1,
			(d.width-(insets.left+insets.right+1))*percent/100,
			d.height-(insets.top+insets.bottom+1));
		
		}
	}
