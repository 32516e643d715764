/*
 * Builds the four-item prototype page: a model name string of at least one character, a
 * description of at most 64 characters, a use-count string marked not editable, and a string field
 * that names the SymbolicsEditor editor. The items fill the array in order, then the page is
 * registered and titled from the resource bundle. setModel only wraps the superclass call in trace
 * entry and exit.
 */
package candle.kcf.generated;

import candle.kcf.lists.Sublist;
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

public class CFModelDef2_Base extends Sublist
                              implements GenConst
{
  public static String getVersion()
  {
    return "2009/01/08 22:19:43 CFModelDef2_Base";
  }

  public static String getBaseVersionId()
  {
    return "1.0.0";
  }

  /**
   * Trace unit shared by this class; the constructor and setModel pair each entry with exit.
   */
  static Unit unit = new Unit("CFModelDef2_Base", "candle.kcf.generated", "$Revision: 1.34 $");

  protected CFModelDef2_Base()
  {
    super();

    KCFExpanderItem expander = null;

    Function function = unit.entry(entryOf.Public, "CFModelDef2_Base");

    Bundle bundle = KcfBundle.getBundle();

    SublistItem[]      items = null;
    int                  ipt = 0;

    // Sized to exactly the four items below; a fifth would overflow the array.
    items = new SublistItem[4];

    // Only a minimum length is set on the model name, so no maximum is applied to it here.
    items[ipt++] = new SublistStringItem((bundle.getString("kcfspmd2_CMAttr_MODEL_NAME")),5, 5, "kcfspmd2_CMAttr_MODEL_NAME_TT", "CMAttr_MODEL_NAME",this);
    ((SublistStringItem)items[ipt - 1]).setMinLength(1);
    items[ipt++] = new SublistStringItem((bundle.getString("kcfspmd2_CMAttr_MODEL_DESCRIPTION")),6, 6, "kcfspmd2_CMAttr_MODEL_DESCRIPTION_TT", "CMAttr_MODEL_DESCRIPTION",this);
    ((SublistStringItem)items[ipt - 1]).setMaxLength(64);
    items[ipt++] = new SublistStringItem((bundle.getString("kcfspmd2_CMAttr_Prototype_Use_Count")),17, 17, "kcfspmd2_CMAttr_Prototype_Use_Count_TT", "CMAttr_Prototype_Use_Count",this);
    // ipt has already moved past the new item, so ipt-1 marks the use-count item as not editable.
    items[ipt-1].setIsEditable(false);
    items[ipt++] = new SublistSpecialStringEditorItem((bundle.getString("kcfspmd2_CMAttr_SymParms")),1, 1, "kcfspmd2_CMAttr_SymParms_TT", "CMAttr_SymParms", this, "SymbolicsEditor");

    setItems(items,"kcfspmd2_TT");
    setName(bundle.getString("Prototype"));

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
