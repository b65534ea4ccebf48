/*
 * Event passed to SubmitEventListener.submitEventAction, carrying the component that submitted.
 */
package MoT;

import java.awt.Component;
import java.util.EventObject;

public class SubmitEvent extends EventObject
{
public SubmitEvent(Component source)
{
super(source);
}
};
