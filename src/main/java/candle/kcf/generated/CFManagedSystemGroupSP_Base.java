/*
 * Builds a four-item settings page: a group name string of 1 to 48 characters, a description of at
 * most 64 characters, a five-choice drop-down, and a string field that names a separate editor,
 * SymbolicsEditor. The items fill the array in order and are then registered, and the page title
 * comes from the resource bundle. setModel only wraps the superclass call in trace entry and exit.
 */
package candle.kcf.generated;

import candle.kcf.lists.DropItem;
import candle.kcf.lists.Sublist;
import candle.kcf.lists.SublistDropdownItem;
import candle.kcf.lists.SublistItem;
import candle.kcf.lists.SublistSpecialStringEditorItem;
import candle.kcf.lists.SublistStringItem;
import candle.kcf.resources.GenConst;
import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.AttributeData;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

public class CFManagedSystemGroupSP_Base extends Sublist
                                         implements GenConst
{
  public static String getVersion()
  {
    return "2009/01/08 22:19:43 CFManagedSystemGroupSP_Base";
  }

  public static String getBaseVersionId()
  {
    return "1.0.0";
  }

  static Unit unit = new Unit("CFManagedSystemGroupSP_Base", "candle.kcf.generated", "$Revision: 1.34 $");

  protected CFManagedSystemGroupSP_Base()
  {
    super();

    KCFExpanderItem expander = null;

    Function function = unit.entry(entryOf.Public, "CFManagedSystemGroupSP_Base");

    Bundle bundle = KcfBundle.getBundle();

    SublistDropdownItem il_item = null;
    DropItem               drop = null;

    SublistItem[]      items = null;
    int                  ipt = 0;

    // Sized to the four items below. Adding one more without raising this count overflows the
    // array; removing one leaves a null slot at the end.
    items = new SublistItem[4];

    items[ipt++] = new SublistStringItem((bundle.getString("kcfspmsg_CMAttr_MGSYS_GROUP_NAME")),2, 2, "kcfspmsg_CMAttr_MGSYS_GROUP_NAME_TT", "CMAttr_MGSYS_GROUP_NAME",this);
    ((SublistStringItem)items[ipt - 1]).setMaxLength(48);
    ((SublistStringItem)items[ipt - 1]).setMinLength(1);
    items[ipt++] = new SublistStringItem((bundle.getString("kcfspmsg_CMAttr_MGSYS_GROUP_DESCRIPTION")),13, 13, "kcfspmsg_CMAttr_MGSYS_GROUP_DESCRIPTION_TT", "CMAttr_MGSYS_GROUP_DESCRIPTION",this);
    ((SublistStringItem)items[ipt - 1]).setMaxLength(64);
    items[ipt++] = il_item = new SublistDropdownItem((bundle.getString("kcfspmsg_CMAttr_Authorization_Check_Granularity")),150,150, "kcfspmsg_CMAttr_Authorization_Check_Granularity_TT", "CMAttr_Authorization_Check_Granularity",this);
     // The choices are added in this order, so their values run 5, 4, 3, 2, 1 down the list rather
     // than rising.
     drop = new DropItem("None",5);
     il_item.addItem(drop);
     drop = new DropItem("Configured system group",4);
     il_item.addItem(drop);
     drop = new DropItem("Configured system",3);
     il_item.addItem(drop);
     drop = new DropItem("Resource group",2);
     il_item.addItem(drop);
     drop = new DropItem("Resource",1);
     il_item.addItem(drop);
    // Unlike the plain string items, this one takes an extra argument naming its editor, and it
    // gets no length limits here.
    items[ipt++] = new SublistSpecialStringEditorItem((bundle.getString("kcfspmsg_CMAttr_SymParms")),1, 1, "kcfspmsg_CMAttr_SymParms_TT", "CMAttr_SymParms", this, "SymbolicsEditor");

    setItems(items,"kcfspmsg_TT");
    setName(bundle.getString("Group"));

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
