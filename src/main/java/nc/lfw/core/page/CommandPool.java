/*
 * Keeps a page's button commands in a map keyed by each command's id, so later code can look one
 * up by id or list them all.
 */
package nc.lfw.core.page;

import java.util.HashMap;
import java.util.Map;

import nc.lfw.core.command.AbstractCommand;

/**
 * 保存页面级的按钮命令
 *
 */
public class CommandPool extends ObjectPoolBase {

	private static final long serialVersionUID = -5757870980315242809L;
	private Map<String, AbstractCommand> pool = new HashMap<String, AbstractCommand>();

	public void addCommand(AbstractCommand command) {
		// A second command with the same id replaces the first.
		pool.put(command.getId(), command);
	}

	public AbstractCommand getCommandById(String id) {
		return pool.get(id);
	}

	public Map<String, AbstractCommand> getCommandMap() {
		return pool;
	}

	public AbstractCommand[] getCommands() {
		return pool.values().toArray(new AbstractCommand[0]);
	}
}
