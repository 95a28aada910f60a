/* Stand-in for the ERP platform: a plain formula engine that computes from the variables it is given. */
package nc.bs.pub.formulaparse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.DAOException;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ColumnProcessor;
import nc.vo.pub.formulaset.VarryVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDouble;

/**
 * Each formula is "name->expression" (or a bare expression). Expressions know numbers, "strings",
 * variables, + - * / (+ joins text when either side is text), comparisons (== != > < >= <=),
 * parentheses, iif(condition, then, else) and getColValue(table, field, keyField, keyValue), which reads
 * the database. A variable holds one value or a List with one value per row; a formula's result is also
 * a variable of the formulas after it. Arithmetic on a null value gives null.
 */
public class FormulaParse {

	private List<String> names = new ArrayList<String>();

	private List<String> expressions = new ArrayList<String>();

	private Map<String, Object> variables = new HashMap<String, Object>();

	public void setExpress(String express) {
		setExpressArray(express == null ? new String[0] : express.split(";"));
	}

	public void setExpressArray(String[] expresses) {
		names.clear();
		expressions.clear();
		for (int i = 0; i < expresses.length; i++) {
			String e = expresses[i] == null ? "" : expresses[i].trim();
			if (e.length() == 0)
				continue;
			int arrow = e.indexOf("->");
			names.add(arrow < 0 ? null : e.substring(0, arrow).trim());
			expressions.add(arrow < 0 ? e : e.substring(arrow + 2).trim());
		}
	}

	public VarryVO[] getVarryArray() {
		VarryVO[] vos = new VarryVO[expressions.size()];
		for (int i = 0; i < vos.length; i++) {
			Set<String> vars = new LinkedHashSet<String>();
			new Parser(expressions.get(i), null, vars).parse();
			vos[i] = new VarryVO(names.get(i), vars.toArray(new String[vars.size()]));
		}
		return vos;
	}

	public void addVariable(String name, Object value) {
		variables.put(name, value);
	}

	/** The last formula's result for the first row, as text; null when it has none. */
	public String getValue() {
		Object[][] values = getValueOArray();
		if (values.length == 0 || values[values.length - 1].length == 0)
			return null;
		Object v = values[values.length - 1][0];
		return v == null ? null : v.toString();
	}

	/** result[k][j]: formula k on row j. Numbers come back as UFDouble. */
	public Object[][] getValueOArray() {
		int rows = -1;
		for (Object v : variables.values()) {
			if (v instanceof List)
				rows = Math.max(rows, ((List<?>) v).size());
			else if (v instanceof Object[])
				rows = Math.max(rows, ((Object[]) v).length);
		}
		if (rows < 0)
			rows = 1;
		Object[][] result = new Object[expressions.size()][rows];
		for (int j = 0; j < rows; j++) {
			Map<String, Object> env = new HashMap<String, Object>();
			for (Map.Entry<String, Object> e : variables.entrySet())
				env.put(e.getKey(), rowValue(e.getValue(), j));
			for (int k = 0; k < expressions.size(); k++) {
				Object v = new Parser(expressions.get(k), env, null).parse();
				if (v instanceof BigDecimal)
					v = new UFDouble(strip((BigDecimal) v));
				else if (v instanceof Boolean)
					v = UFBoolean.valueOf(((Boolean) v).booleanValue());
				result[k][j] = v;
				if (names.get(k) != null)
					env.put(names.get(k), v);
			}
		}
		return result;
	}

	private static Object rowValue(Object v, int row) {
		if (v instanceof List) {
			List<?> l = (List<?>) v;
			return row < l.size() ? l.get(row) : null;
		}
		if (v instanceof Object[]) {
			Object[] a = (Object[]) v;
			return row < a.length ? a[row] : null;
		}
		return v;
	}

	private static BigDecimal strip(BigDecimal b) {
		return b.signum() == 0 ? BigDecimal.ZERO : b.stripTrailingZeros();
	}

	/** Evaluates one expression against env; with env null it only collects the variable names. */
	private static class Parser {
		private final String s;
		private final Map<String, Object> env;
		private final Set<String> vars;
		private int pos = 0;

		Parser(String s, Map<String, Object> env, Set<String> vars) {
			this.s = s;
			this.env = env;
			this.vars = vars;
		}

		Object parse() {
			Object v = comparison();
			skip();
			if (pos < s.length())
				throw error("unexpected '" + s.charAt(pos) + "'");
			return v;
		}

		private Object comparison() {
			Object left = additive();
			String[] ops = { "==", "!=", ">=", "<=", ">", "<", "=" };
			for (int i = 0; i < ops.length; i++) {
				if (eat(ops[i])) {
					Object right = additive();
					return env == null ? null : Boolean.valueOf(compare(ops[i], left, right));
				}
			}
			return left;
		}

		private Object additive() {
			Object v = multiplicative();
			while (true) {
				if (peek("->"))
					return v;
				if (eat("+")) {
					Object r = multiplicative();
					if (v instanceof String || r instanceof String)
						v = (v == null ? "" : text(v)) + (r == null ? "" : text(r));
					else
						v = arith('+', v, r);
				} else if (eat("-"))
					v = arith('-', v, multiplicative());
				else
					return v;
			}
		}

		private Object multiplicative() {
			Object v = unary();
			while (true) {
				if (eat("*"))
					v = arith('*', v, unary());
				else if (eat("/"))
					v = arith('/', v, unary());
				else
					return v;
			}
		}

		private Object unary() {
			if (eat("-"))
				return arith('-', BigDecimal.ZERO, unary());
			return primary();
		}

		private Object primary() {
			skip();
			if (pos >= s.length())
				throw error("unexpected end");
			char c = s.charAt(pos);
			if (c == '(') {
				pos++;
				Object v = comparison();
				expect(")");
				return v;
			}
			if (c == '"' || c == '\'') {
				int end = s.indexOf(c, pos + 1);
				if (end < 0)
					throw error("unclosed string");
				String v = s.substring(pos + 1, end);
				pos = end + 1;
				return v;
			}
			if (Character.isDigit(c) || c == '.') {
				int start = pos;
				while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.'))
					pos++;
				return new BigDecimal(s.substring(start, pos));
			}
			String name = identifier();
			if (eat("("))
				return function(name);
			if (vars != null)
				vars.add(name);
			return env == null ? null : value(env.get(name));
		}

		private Object function(String name) {
			if (name.equalsIgnoreCase("iif")) {
				Object cond = comparison();
				expect(",");
				Object a = comparison();
				expect(",");
				Object b = comparison();
				expect(")");
				return truth(cond) ? a : b;
			}
			if (name.equalsIgnoreCase("getColValue")) {
				String table = identifier();
				expect(",");
				String field = identifier();
				expect(",");
				String keyField = identifier();
				expect(",");
				Object key = comparison();
				expect(")");
				if (env == null || key == null)
					return null;
				SQLParameter param = new SQLParameter();
				param.addParam(text(key));
				try {
					return value(new BaseDAO().executeQuery("select " + field + " from " + table + " where " + keyField
							+ " = ?", param, new ColumnProcessor()));
				} catch (DAOException e) {
					throw new IllegalStateException(e.getMessage(), e);
				}
			}
			// Only iif and getColValue are known here; any other function name throws, unlike the
			// platform's formula engine, which knows many more functions.
			throw error("unknown function " + name);
		}

		private String identifier() {
			skip();
			int start = pos;
			while (pos < s.length()) {
				char c = s.charAt(pos);
				if (!Character.isLetterOrDigit(c) && c != '_' && c != '.' && c != '$')
					break;
				pos++;
			}
			if (pos == start)
				throw error("name expected");
			return s.substring(start, pos);
		}

		/** Numbers as BigDecimal; anything else as it is. */
		private static Object value(Object v) {
			if (v instanceof UFDouble)
				return ((UFDouble) v).toBigDecimal();
			if (v instanceof BigDecimal)
				return v;
			if (v instanceof Number)
				return new BigDecimal(v.toString());
			return v;
		}

		private static BigDecimal number(Object v) {
			if (v instanceof BigDecimal)
				return (BigDecimal) v;
			String t = text(v).trim();
			return t.length() == 0 ? null : new BigDecimal(t);
		}

		private static String text(Object v) {
			return v instanceof BigDecimal ? strip((BigDecimal) v).toPlainString() : v.toString();
		}

		private Object arith(char op, Object a, Object b) {
			if (env == null || a == null || b == null)
				return null;
			BigDecimal x = number(a);
			BigDecimal y = number(b);
			if (x == null || y == null)
				return null;
			switch (op) {
			case '+':
				return x.add(y);
			case '-':
				return x.subtract(y);
			case '*':
				return x.multiply(y);
			default:
				return y.signum() == 0 ? null : x.divide(y, 8, RoundingMode.HALF_UP);
			}
		}

		private static boolean compare(String op, Object a, Object b) {
			int c;
			if (a == null || b == null)
				c = a == b ? 0 : (a == null ? -1 : 1);
			else if (a instanceof BigDecimal || b instanceof BigDecimal) {
				try {
					c = number(a).compareTo(number(b));
				} catch (RuntimeException e) {
					c = text(a).compareTo(text(b));
				}
			} else
				c = text(a).compareTo(text(b));
			if (op.equals("==") || op.equals("="))
				return c == 0;
			if (op.equals("!="))
				return c != 0;
			if (op.equals(">"))
				return c > 0;
			if (op.equals("<"))
				return c < 0;
			if (op.equals(">="))
				return c >= 0;
			return c <= 0;
		}

		private static boolean truth(Object v) {
			if (v instanceof Boolean)
				return ((Boolean) v).booleanValue();
			if (v instanceof UFBoolean)
				return ((UFBoolean) v).booleanValue();
			if (v instanceof BigDecimal)
				return ((BigDecimal) v).signum() != 0;
			return v != null && UFBoolean.valueOf(v.toString()).booleanValue();
		}

		private void skip() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos)))
				pos++;
		}

		private boolean peek(String t) {
			skip();
			return s.startsWith(t, pos);
		}

		private boolean eat(String t) {
			if (!peek(t))
				return false;
			pos += t.length();
			return true;
		}

		private void expect(String t) {
			if (!eat(t))
				throw error("'" + t + "' expected");
		}

		private IllegalArgumentException error(String msg) {
			return new IllegalArgumentException("formula " + s + ": " + msg + " at " + pos);
		}
	}
}
