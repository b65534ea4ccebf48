/*
 * Builds the row of control buttons; the next, submit, font, quit and help buttons send their
 * actions to MoTBean.mot, and it handles them. updateButtons rebuilds the row from scratch: Submit
 * or Show Next Group comes first, followed by the font, quit and help buttons when the matching
 * flags in MoTBean.mot are set. init, submitReady and submitNotReady all go through updateButtons,
 * so those flags must be set before any of them runs.
 */
package MoT;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Panel;

public class ControlPanel extends Panel {
    
    Button nextButton;
    Button submitButton;
    Button fontButton;
    Button quitButton;
    Button helpButton;
    Button checkButton;

    /**
     * When true, Submit takes the place of Show Next Group.
     */
    boolean submitReady; // otherwise NEXT
    
  public ControlPanel() {
    setLayout(new FlowLayout());
    
    nextButton = new Button("Show Next Group");
    nextButton.setFont(new Font("", Font.BOLD, 11));
    
    fontButton = new Button("Change Card Font");
    fontButton.setFont(new Font("", Font.PLAIN, 11));

    quitButton = new Button("Quit Without Saving");
    quitButton.setFont(new Font("", Font.PLAIN, 11));

    helpButton = new Button("Show Instructions");
    helpButton.setFont(new Font("", Font.PLAIN, 11));

    submitButton = new Button("Submit");
    submitButton.setFont(new Font("", Font.BOLD, 11));
    
    checkButton = new Button("Check Next");
    checkButton.setFont(new Font("", Font.BOLD, 11));
    
    // All buttons report actions to MoTBean.mot; next and submit report clicks too.
    nextButton.addActionListener(MoTBean.mot);
    submitButton.addActionListener(MoTBean.mot);
    fontButton.addActionListener(MoTBean.mot);
    quitButton.addActionListener(MoTBean.mot);
    helpButton.addActionListener(MoTBean.mot);
    
    nextButton.addMouseListener(MoTBean.mot);
    submitButton.addMouseListener(MoTBean.mot);
    
    addMouseListener(MoTBean.mot);
  }
  
  /**
   * Each run starts with Show Next Group in the row.
   */
  public void init() {
    submitNotReady();
  }
  

  public void submitReady() {
    submitReady = true;
    updateButtons();
  }
  
  public void submitNotReady() {
    submitReady = false;
    updateButtons();
  }

  
  public void updateButtons() {
    // Removing everything first means switching between Next and Submit never leaves both in the
    // row; validate then lays out the new children.
    removeAll();
    if (submitReady) {
       add(submitButton);
    } else {
      add(nextButton);
    }
     
    if (MoTBean.mot.showfontbutton) {
      add(fontButton);
    }
    if (MoTBean.mot.showquitbutton) {
      add(quitButton);
    }	
    if (MoTBean.mot.showhelpbutton) {
      add(helpButton);
    }	
    validate();
  }

}
