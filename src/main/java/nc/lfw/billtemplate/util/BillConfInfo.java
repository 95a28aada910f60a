/*
 * Serializable holder with a fixed serialVersionUID and a public no-argument constructor; it
 * declares no fields.
 */
package nc.lfw.billtemplate.util;

import java.io.Serializable;

/**
 * 单据配置信息，由BillTemplateProcessorHelper.getBillConfInfo创建
 */
public class BillConfInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public BillConfInfo() {
	}
}
