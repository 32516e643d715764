/*
 * Builds a one-item settings page whose only entry is a drop-down offering Enabled, Disabled and
 * Inherited, with values 1, 2 and 3. The constructor fills the item array, hands it to the Sublist
 * superclass and titles the page from the resource bundle. setModel only wraps the superclass call
 * in trace entry and exit.
 */
package candle.kcf.generated;

import candle.kcf.lists.DropItem;
import candle.kcf.lists.Sublist;
import candle.kcf.lists.SublistDropdownItem;
import candle.kcf.lists.SublistItem;
import candle.kcf.resources.GenConst;
import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.AttributeData;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

public class CFCommonValidSP_Base extends Sublist
                                  implements GenConst
{
  public static String getVersion()
  {
    return "2009/01/08 22:19:43 CFCommonValidSP_Base";
  }

  public static String getBaseVersionId()
  {
    return "1.0.0";
  }

  /**
   * Trace unit shared by this class; the constructor and setModel each open a Function from it
   * with entry and close it with exit.
   */
  static Unit unit = new Unit("CFCommonValidSP_Base", "candle.kcf.generated", "$Revision: 1.34 $");

  protected CFCommonValidSP_Base()
  {
    super();

    KCFExpanderItem expander = null;

    Function function = unit.entry(entryOf.Public, "CFCommonValidSP_Base");

    Bundle bundle = KcfBundle.getBundle();

    SublistDropdownItem il_item = null;
    DropItem               drop = null;

    SublistItem[]      items = null;
    int                  ipt = 0;

    // The array holds exactly one item, so adding a second entry below also needs this size
    // raised, or the store at index 1 throws ArrayIndexOutOfBoundsException.
    items = new SublistItem[1];

    items[ipt++] = il_item = new SublistDropdownItem((bundle.getString("kcfspchv_MQ_I_VALIDATE_RESOURCE_PROPERTIES")),6895,2799, "kcfspchv_MQ_I_VALIDATE_RESOURCE_PROPERTIES_TT", "MQ_I_VALIDATE_RESOURCE_PROPERTIES",this);
     drop = new DropItem("Enabled",1);
     il_item.addItem(drop);
     drop = new DropItem("Disabled",2);
     il_item.addItem(drop);
     drop = new DropItem("Inherited",3);
     il_item.addItem(drop);

    setItems(items,"kcfspchv_TT");
    setName(bundle.getString("Validation"));

    function.exit();
  }

  public void setModel(AttributeData model)
  {
    KCFExpanderItem expander;
    expander = null;

    Function function = unit.entry(entryOf.Public, "setModel");

    super.setModel(model);

    function.exit();
  }
}
