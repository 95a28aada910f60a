/*
 * Hands out commands from the module object pool, which is found once through the service locator
 * and kept for later calls. Each command that is found gets its id overwritten with the id it was
 * requested by.
 */
package nc.lfw.core.page.manager;

import nc.bs.framework.common.NCLocator;
import nc.lfw.core.command.AbstractCommand;
import nc.lfw.data.itf.IModuleObjectPool;

/**
 * 从模块对象池中获取命令
 */
public class CommandManager {
	private IModuleObjectPool objectPool;
	private static CommandManager _instance = null;
	private CommandManager(){
		//nothing to do.
	}
	public static CommandManager getInstance(){
		if(_instance==null)
			_instance = new CommandManager();
		return _instance;
	}
	public AbstractCommand getCommand(String refCommandId) {
		AbstractCommand commandClone = getModuleObjectPool().getCommand(refCommandId);
		// When the pool has no command for the id, null is returned and no id is set.
		if(commandClone!=null)
			commandClone.setId(refCommandId);
		return commandClone;
	}
	private IModuleObjectPool getModuleObjectPool(){
		if(objectPool==null)
			objectPool = (IModuleObjectPool)NCLocator.getInstance().lookup(IModuleObjectPool.class.getName());
		return objectPool;
	}
}
