package jc;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*
  FontPicker

  A dialogue for picking a font name, style and size. OK sets font and sends the bean an
  ActionEvent whose id is FONT_PICKED; Cancel sends nothing.
*/

public class FontPicker extends Dialog implements ActionListener
{
public static final int FONT_PICKED=AWTEvent.RESERVED_ID_MAX+1;

public Font font=null;

jcBean bean;
Choice name,style,size;
Button ok,cancel;

/**
 * The bean gets the FONT_PICKED event, so it must be an ActionListener.
 */
public FontPicker(jcBean bean)
{
	super(bean.getBeanFrame(),"Font",false);
	this.bean=bean;

	Panel p=new Panel();
	name=new Choice();
	String[] names=Toolkit.getDefaultToolkit().getFontList();
	for (int i=0;i<names.length;i++) name.add(names[i]);
	p.add(name);

	// Item i is the style whose Font constant is i
	style=new Choice();
	style.add("Plain");
	style.add("Bold");
	style.add("Italic");
	style.add("Bold Italic");
	p.add(style);

	size=new Choice();
	for (int i=8;i<=36;i+=(i<16?1:4)) size.add(""+i);
	p.add(size);
	add("Center",p);

	p=new Panel();
	ok=new Button("OK");
	cancel=new Button("Cancel");
	p.add(ok);
	p.add(cancel);
	add("South",p);

	ok.addActionListener(this);
	cancel.addActionListener(this);
	addWindowListener(new WindowAdapter()
	{
		public void windowClosing(WindowEvent evt) { setVisible(false); }
	});
}

/**
 * Opens the dialogue with f's name, style and size chosen.
 */
public void showWithFont(Font f)
{
	name.select(f.getName());
	style.select(f.getStyle());
	size.select(""+f.getSize());
	pack();
	setLocationRelativeTo(getOwner());
	setVisible(true);
}

public void actionPerformed(ActionEvent evt)
{
	setVisible(false);
	if (evt.getSource()==ok)
	{
		font=new Font(name.getSelectedItem(),style.getSelectedIndex(),
				Integer.parseInt(size.getSelectedItem()));
		((ActionListener)bean).actionPerformed(new ActionEvent(this,FONT_PICKED,"OK"));
	}
}
}
