/*
 * Builds a two-item settings page: a group name string of 1 to 48 characters and a description
 * string of at most 64 characters. The page is then titled from the resource bundle. setModel only
 * wraps the superclass call in trace entry and exit.
 */
package candle.kcf.generated;

import candle.kcf.lists.Sublist;
import candle.kcf.lists.SublistItem;
import candle.kcf.lists.SublistStringItem;
import candle.kcf.resources.GenConst;
import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.AttributeData;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

public class CFGroupSP_Base extends Sublist
                            implements GenConst
{
  public static String getVersion()
  {
    return "2009/01/08 22:19:43 CFGroupSP_Base";
  }

  public static String getBaseVersionId()
  {
    return "1.0.0";
  }

  static Unit unit = new Unit("CFGroupSP_Base", "candle.kcf.generated", "$Revision: 1.34 $");

  protected CFGroupSP_Base()
  {
    super();

    KCFExpanderItem expander = null;

    Function function = unit.entry(entryOf.Public, "CFGroupSP_Base");

    Bundle bundle = KcfBundle.getBundle();

    SublistItem[]      items = null;
    int                  ipt = 0;

    // Sized to the two items added below. ipt++ fills them in order, so items[ipt - 1] is always
    // the item just created when its length limits are set.
    items = new SublistItem[2];

    items[ipt++] = new SublistStringItem((bundle.getString("kcfspgrp_CMAttr_RSC_GROUP_NAME")),4, 4, "kcfspgrp_CMAttr_RSC_GROUP_NAME_TT", "CMAttr_RSC_GROUP_NAME",this);
    ((SublistStringItem)items[ipt - 1]).setMaxLength(48);
    ((SublistStringItem)items[ipt - 1]).setMinLength(1);
    items[ipt++] = new SublistStringItem((bundle.getString("kcfspgrp_CMAttr_RSC_GROUP_DESCRIPTION")),7, 7, "kcfspgrp_CMAttr_RSC_GROUP_DESCRIPTION_TT", "CMAttr_RSC_GROUP_DESCRIPTION",this);
    ((SublistStringItem)items[ipt - 1]).setMaxLength(64);

    // The items are handed over only after every slot is filled and its limits are applied.
    setItems(items,"kcfspgrp_TT");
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
