/*
 * Base for shared object pools. It holds only the pool id, which is set from outside and not
 * derived in this class.
 */
package nc.lfw.core.page;

import java.io.Serializable;

/**
 * 公共对象池基类，池id由池文件在公共目录下的路径得出(如commands/a/b.xml为"a.b")
 *
 */
public class ObjectPoolBase implements Serializable {

	private static final long serialVersionUID = 2786914785044410396L;

	private String poolId;

	public String getPoolId() {
		return poolId;
	}

	public void setPoolId(String poolId) {
		this.poolId = poolId;
	}
}
