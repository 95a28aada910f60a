/*
 * Builds the report page's datasets from column models that come grouped as head, body and tail
 * lists, adding one Field per column. The result holds zero to three datasets, in head, body, tail
 * order, with any empty group skipped.
 */
package nc.lfw.reporttemplate.generator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.lfw.core.comp.WebElement;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.reporttemplate.common.ReportDataTypeConst;
import nc.lfw.reporttemplate.controller.IReportController;
import nc.vo.pub.report.ReportModelVO;
import nc.vo.pub.report.TempletModelGroupVO;

public class ReportWebDatasetGenerator implements IReportElementGenerator {

	public WebElement[] generateElements(TempletModelGroupVO billVO, List<ReportModelVO>[] modelVOs,
			IReportController ctrl, PageMeta pageMeta) {
		List<Dataset> dssList = new ArrayList<Dataset>();
		// 组装数据集
		for (int i = 0; i < 3; i++) {
			// modelVOs must hold at least three non-null lists. Index 0 becomes headDataset, 1
			// becomes the lazily loaded bodyDataset and 2 becomes tailDataset; an empty list
			// produces no dataset.
			List<ReportModelVO> modelList = modelVOs[i];
			if (modelList.size() > 0) {
				Dataset ds = new Dataset();
				if (i == 0)
					ds.setId("headDataset");
				else if (i == 1) {
					ds.setId("bodyDataset");
					ds.setLazyLoad(true); // 延迟加载
				}else
					ds.setId("tailDataset");
				Iterator<ReportModelVO> it = modelList.iterator();
				while (it.hasNext()) {
					ReportModelVO model = it.next();
					// 设置字段
					Field field = new Field();
					field.setId(model.getColumnCode());
					field.setField(model.getColumnCode());
					// The display name falls back from the user resource id to the system resource
					// id, then to the plain user column name.
					String resId = model.getResid_user();
					if (resId == null)
						resId = model.getResid_system();
					if (resId == null)
						resId = model.getColumnUser();
					field.setI18nName(resId);
					field.setLoadFormular(model.getColExpressions());
					field.setDataType(ReportDataTypeConst.transReportDtToLfwDt(model.getDataType()));
					// Reference columns also get a companion field named with "_mc" (column "dept"
					// gives "dept_mc"). ReportTemplatePageModel.fillRefNode writes the reference's
					// display value into that field.
					if (ReportDataTypeConst.ref.equals(model.getDataType())) {
						Field extField = new Field();
						extField.setId(model.getColumnCode() + "_mc");
						extField.setI18nName(model.getColumnUser());
						ds.getFieldSet().addField(extField);
					}
					ds.getFieldSet().addField(field);
				}
				dssList.add(ds);
			}
		}
		
		return dssList.toArray(new Dataset[dssList.size()]);
	}

}
