/*
 * Serializable bean for one user's custom menu shortcut, holding a shortcut id, function id and
 * code, icon id, icon text and a class name.
 */
package nc.lfw.frame.vo;

import java.io.Serializable;

/**
 * 用户自动常用查询
 *
 */
public class LfwCustomMenuShortcutVO implements Serializable {

  private static final long serialVersionUID = 2475774316382614153L;
  private String cCustomMenuShortcutID;
  private String funcid;
  private String iconid;
  private String icontext;
  private String class_name;
  private String fun_code;
  public String getClass_name() {
      return class_name;
  }

  public void setClass_name(String class_name) {
      this.class_name = class_name;
  }

  public String getFuncid() {
    return funcid;
  }

  public void setFuncid(String funcid) {
    this.funcid = funcid;
  }

  public String getIconid() {
    return iconid;
  }

  public void setIconid(String iconid) {
    this.iconid = iconid;
  }

  public String getIcontext() {
    return icontext;
  }

  public void setIcontext(String icontext) {
    this.icontext = icontext;
  }

  /**
   * Both this getter and getCustomMenuShortcutID return the same field, so either property name
   * reads the same id.
   */
  public String getCCustomMenuShortcutID() {
    return cCustomMenuShortcutID;
  }

  public void setCCustomMenuShortcutID(String customMenuShortcutID) {
    cCustomMenuShortcutID = customMenuShortcutID;
  }
  
  public String getCustomMenuShortcutID(){
    return this.cCustomMenuShortcutID;
  }

  public String getFun_code() {
      return fun_code;
  }

  public void setFun_code(String fun_code) {
      this.fun_code = fun_code;
  }

}
