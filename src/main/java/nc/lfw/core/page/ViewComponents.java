/*
 * Keeps a view's components and commands in two maps keyed by id, both in insertion order. Add
 * methods put into the maps, lookups read them, and the map getters return the live maps, so
 * callers can change them directly. merge overlays another instance, and clone builds new maps
 * holding a clone of each element, so the copy and the original can change independently.
 */
package nc.lfw.core.page;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.lfw.core.command.AbstractCommand;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.core.exception.LfwRuntimeException;

/**
 * 页面组件及命令，均按id维护
 *
 */
public class ViewComponents implements Serializable, Cloneable {

	private static final long serialVersionUID = -1740519815325720958L;

	/**
	 * Declared as HashMap but built as LinkedHashMap, so getComponents returns components in the
	 * order they were first added.
	 */
	private HashMap<String, WebComponent> componentsMap = new LinkedHashMap<String, WebComponent>();

	private Map<String, AbstractCommand> commandMap = new LinkedHashMap<String, AbstractCommand>();

	public void addComponent(WebComponent comp) {
		// A component whose id is already present replaces the old one but keeps its original
		// position in the order.
		componentsMap.put(comp.getId(), comp);
	}

	public WebComponent getComponentById(String id) {
		return componentsMap.get(id);
	}

	public WebComponent[] getComponents() {
		return componentsMap.values().toArray(new WebComponent[0]);
	}

	/**
	 * Returns the backing map itself, so changes made through it show up in getComponents and
	 * getComponentById.
	 */
	public Map<String, WebComponent> getComponentsMap() {
		return componentsMap;
	}

	public void addCommand(AbstractCommand command) {
		commandMap.put(command.getId(), command);
	}

	public AbstractCommand getCommandById(String id) {
		return commandMap.get(id);
	}

	public AbstractCommand[] getAllCommands() {
		return commandMap.values().toArray(new AbstractCommand[0]);
	}

	public Map<String, AbstractCommand> getCommandMap() {
		return commandMap;
	}

	/**
	 * 加入另一组组件及命令，id相同的以comps中的为准
	 */
	public void merge(ViewComponents comps) {
		if (comps == null)
			return;
		// Entries from comps win on equal ids. For example, merging a component with id "btn"
		// replaces this one's "btn". A null argument leaves this object unchanged.
		componentsMap.putAll(comps.componentsMap);
		commandMap.putAll(comps.commandMap);
	}

	/**
	 * 组件和命令逐个复制，复制后的对象与原对象互不影响
	 */
	public Object clone() {
		ViewComponents comps;
		try {
			comps = (ViewComponents) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new LfwRuntimeException(e.getMessage(), e);
		}
		// The maps from super.clone are shared with the original, so new maps are filled with a
		// clone of each component and command.
		comps.componentsMap = new LinkedHashMap<String, WebComponent>();
		Iterator<Map.Entry<String, WebComponent>> it = componentsMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, WebComponent> entry = it.next();
			comps.componentsMap.put(entry.getKey(), (WebComponent) entry.getValue().clone());
		}
		comps.commandMap = new LinkedHashMap<String, AbstractCommand>();
		Iterator<Map.Entry<String, AbstractCommand>> cit = commandMap.entrySet().iterator();
		while (cit.hasNext()) {
			Map.Entry<String, AbstractCommand> entry = cit.next();
			comps.commandMap.put(entry.getKey(), (AbstractCommand) entry.getValue().clone());
		}
		return comps;
	}
}
