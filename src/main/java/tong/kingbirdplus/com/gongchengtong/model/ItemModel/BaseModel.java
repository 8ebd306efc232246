package tong.kingbirdplus.com.gongchengtong.model.ItemModel;

/**
 * Base of the list row models: type selects the row kind in the adapters.
 */
public class BaseModel {
  protected int type;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
