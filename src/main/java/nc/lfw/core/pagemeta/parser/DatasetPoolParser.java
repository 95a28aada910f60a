/*
 * Parses one dataset pool XML file into a ViewModelDatasetConf using Commons Digester rules. The
 * root Dataset element becomes the returned object. A Handler with its Properties, a list of field
 * Relations and a Fields set are each built as child objects. These are handed to their parent by
 * addSetNext, which Digester fires when the child element ends, so each child is fully populated
 * before its parent receives it. parse always closes the input stream. It reports read or XML
 * errors as LfwRuntimeException.
 */
package nc.lfw.core.pagemeta.parser;

import java.io.IOException;
import java.io.InputStream;

import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.ViewModelDatasetConf;
import nc.lfw.data.DatasetHandlerConf;
import nc.lfw.data.Field;
import nc.lfw.data.FieldRelation;
import nc.lfw.data.FieldSet;
import nc.lfw.data.FilterField;
import nc.lfw.data.MatchField;
import nc.lfw.data.Property;
import nc.lfw.data.RefField;
import nc.lfw.data.WhereField;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * 解析公共数据集池文件：每个文件的根元素为一个Dataset，子元素与页面模型文件中的Dataset相同
 * (Handler、FieldRelations、Fields)
 */
public class DatasetPoolParser {
	private static LfwLogger logger = LoggerManager.getLogger(DatasetPoolParser.class);

	/**
	 * Builds a new Digester on every call, so calls share no parser state. The stream is closed in
	 * finally whether parsing succeeds or fails.
	 */
	public static ViewModelDatasetConf parse(InputStream input) {
		Digester digester = new Digester();
		digester.setValidating(false);
		initRules(digester);
		try {
			// Digester returns the object created for the root element, which the Dataset rule
			// makes a ViewModelDatasetConf.
			return (ViewModelDatasetConf) digester.parse(input);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			// Only the message is passed on. The original exception is logged here but not
			// attached as the cause.
			throw new LfwRuntimeException(e.getMessage());
		} catch (SAXException e) {
			logger.error(e.getMessage(), e);
			throw new LfwRuntimeException(e.getMessage());
		} finally {
			try {
				if (input != null)
					input.close();
			} catch (IOException e) {
				// A failure while closing is only logged, so it never hides the parse result or
				// the earlier exception.
				logger.error(e);
			}
		}
	}

	private static void initRules(Digester digester) {
		digester.addObjectCreate("Dataset", ViewModelDatasetConf.class);
		// Copies each XML attribute of Dataset onto the bean property of the same name.
		digester.addSetProperties("Dataset");

		String handlerClassName = DatasetHandlerConf.class.getName();
		String propertyClassName = Property.class.getName();
		digester.addObjectCreate("Dataset/Handler", handlerClassName);
		digester.addSetProperties("Dataset/Handler");
		digester.addObjectCreate("Dataset/Handler/Properties/Property", propertyClassName);
		digester.addSetProperties("Dataset/Handler/Properties/Property");
		digester.addSetNext("Dataset/Handler/Properties/Property", "addProperty", propertyClassName);
		// Fires at the end of Handler, after its Property children have been added, and passes the
		// handler to setDataSetHandlerConf on the dataset.
		digester.addSetNext("Dataset/Handler", "setDataSetHandlerConf", handlerClassName);

		String relationClassName = FieldRelation.class.getName();
		digester.addObjectCreate("Dataset/FieldRelations/Relation", relationClassName);
		digester.addSetProperties("Dataset/FieldRelations/Relation");
		// Each group is registered in both capitalised and lower-case spellings, so files using
		// either element name are read.
		addRelationFields(digester, "MatchFields", MatchField.class.getName(), "addMatchField");
		addRelationFields(digester, "matchFields", MatchField.class.getName(), "addMatchField");
		addRelationFields(digester, "WhereFields", WhereField.class.getName(), "addWhereFields");
		addRelationFields(digester, "whereFields", WhereField.class.getName(), "addWhereFields");
		addRelationFields(digester, "FilterFields", FilterField.class.getName(), "addFilterField");
		addRelationFields(digester, "filterFields", FilterField.class.getName(), "addFilterField");
		digester.addSetNext("Dataset/FieldRelations/Relation", "addFieldRelation", relationClassName);

		String fieldSetClassName = FieldSet.class.getName();
		String fieldClassName = Field.class.getName();
		digester.addObjectCreate("Dataset/Fields", fieldSetClassName);
		digester.addSetProperties("Dataset/Fields");
		digester.addObjectCreate("Dataset/Fields/Field", fieldClassName);
		digester.addSetProperties("Dataset/Fields/Field");
		digester.addSetNext("Dataset/Fields/Field", "addField", fieldClassName);
		digester.addObjectCreate("Dataset/Fields/Field/Properties/Property", propertyClassName);
		digester.addSetProperties("Dataset/Fields/Field/Properties/Property");
		digester.addSetNext("Dataset/Fields/Field/Properties/Property", "addProperty", propertyClassName);
		digester.addObjectCreate("Dataset/Fields/RefField", RefField.class.getName());
		digester.addSetProperties("Dataset/Fields/RefField");
		// RefField is passed to addField with Field as the declared parameter type, so reference
		// fields go into the same field set as plain ones.
		digester.addSetNext("Dataset/Fields/RefField", "addField", fieldClassName);
		digester.addSetNext("Dataset/Fields", "setFieldSet", fieldSetClassName);
	}

	private static void addRelationFields(Digester digester, String group, String className, String method) {
		// For example, group "WhereFields" gives the pattern
		// Dataset/FieldRelations/Relation/WhereFields/Field.
		String pattern = "Dataset/FieldRelations/Relation/" + group + "/Field";
		digester.addObjectCreate(pattern, className);
		digester.addSetProperties(pattern);
		digester.addSetNext(pattern, method, className);
	}
}
