/*
 * Builds the command's JavaScript from a RequestCommandFrame instead of storing a script:
 * getAction reads the frame's target and emits one navigation statement for it.
 */
package nc.lfw.core.command;

/**
 * 默认的轻量级开发框架的请求执行命令。 命令中不含有可执行脚本，本命令会用特定的语法重写getAction()方法，组装标准的命令。
 * 每个命令包括打开框架包的相关信息，例如title,url等
 * 
 * 
 */
public class RequestCommand extends AbstractCommand {

	private static final long serialVersionUID = -3139691914669672494L;

	private RequestCommandFrame frame = null;
	
	/**
	 * The action is recomputed on every call, so changes made to the frame show up in the next
	 * result.
	 */
	public String getAction() {
		if(frame==null)return null;
		StringBuffer buf = new StringBuffer();
		// Targets are compared exactly; for example target _top with path a.jsp yields
		// window.top.location.href = "a.jsp"; followed by a newline.
		if (frame.getTarget().equals("_modal")) {
			buf.append("showModalDialog(\"").append(frame.getPath()).append(
					"\",\"").append(frame.getTitle()).append("\",\"").append(
					frame.getWidth()).append("\",\"").append(frame.getHeight())
					.append("\",null,false);\n");
		} else if (frame.getTarget().equals("_top")) {
			buf.append("window.top.location.href = \"").append(frame.getPath())
					.append("\";\n");
		} else if (frame.getTarget().equals("_self")) {
			buf.append("window.location.href = \"").append(frame.getPath())
					.append("\";\n");
		} else if (frame.getTarget().equals("_blank")) {
			buf.append("window.open(\"").append(frame.getPath()).append("\");\n");
		}
		// A target matching none of the four branches yields an empty string, whereas a missing
		// frame yields null.
		return buf.toString();
	}

	public RequestCommandFrame getFrame() {
		return frame;
	}

	public void setFrame(RequestCommandFrame frame) {
		this.frame = frame;
	}
	
	/**
	 * Copies the command and gives the copy its own frame; a null frame throws here.
	 */
	public Object clone(){
		RequestCommand command = (RequestCommand) super.clone();
		command.setFrame((RequestCommandFrame)(this.getFrame().clone()));
		return command;
	}

}
