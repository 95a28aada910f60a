-- Stand-in for the ERP platform: its tables and the smallest seed, in H2 syntax.
-- Run once by nc.jdbc.framework.StubDatabase on the first connection, before /lfw-ddl.sql.
-- Keys are varchar(20) (new ones come from StubDatabase.newKey()); booleans are char(1) 'Y'/'N';
-- dates and times are their text (char(10) yyyy-MM-dd, char(19) yyyy-MM-dd HH:mm:ss).
-- Each helper appends its own block: a comment naming the classes it serves, then its tables and rows.

-- Query, report and print templates, saved queries, reference registry (h3b): nc.bs.uap.querytemplate.QueryTemplateImpl,
-- nc.bs.uap.ddc.BizObjStorageImpl, nc.bs.uap.reporttemplate.ReportTemplateQryImpl, nc.bs.uap.print.*, nc.ui.bd.ref.*.
-- pk_corp '@@@@' = every corp.
create table pub_query_templet (id varchar(20) primary key, node_code varchar(50), model_name varchar(200), pk_corp varchar(20), ts char(19));
create table pub_query_condition (id varchar(20) primary key, pk_templet varchar(20), field_code varchar(50), field_name varchar(100),
	data_type int, consult_code varchar(100), default_value varchar(200), if_used char(1), if_must char(1), if_immobility char(1), if_default char(1), disp_sequence int);
insert into pub_query_templet values ('QT01', 'E101', 'lfwdemo.DemoBillHead', '@@@@', '2024-01-01 00:00:00');
insert into pub_query_condition values ('QT01C1', 'QT01', 'vbillcode', '单据号', 0, null, null, 'Y', 'N', 'N', 'Y', 1);
insert into pub_query_condition values ('QT01C2', 'QT01', 'dbilldate', '单据日期', 3, null, null, 'Y', 'Y', 'N', 'N', 2);
insert into pub_query_condition values ('QT01C3', 'QT01', 'vbillstatus', '单据状态', 6, null, null, 'Y', 'N', 'Y', 'N', 3);
insert into pub_query_condition values ('QT01C4', 'QT01', 'pk_currtype', '币种', 5, '币种', null, 'Y', 'N', 'N', 'Y', 4);

create table pub_myfavorite (guid varchar(20) primary key, id varchar(50), parentguid varchar(20), display varchar(200), kind varchar(20),
	note varchar(2000), templateid varchar(20), node_code varchar(50), cuserid varchar(20), pk_org varchar(20), orgtypecode varchar(20));
insert into pub_myfavorite values ('FAV01', 'thismonth', null, 'This%20month', 'query', null, 'QT01', 'E101', null, null, null);

-- tempstyle 2 report template; a null operator, busitype or nodekey fits any
create table pub_report_templet (pk_templet varchar(20) primary key, node_code varchar(50), node_name varchar(100), pk_corp varchar(20), ts char(19),
	tempstyle int default 2, operator varchar(20), busitype varchar(20), nodekey varchar(40));
-- report_pos 0 head, 1 body, 2 tail; data_type 0 string, 1 integer, 2 decimal, 3 date, 4 logic, 5 reference, 6 combo
create table pub_report_model (pk_model varchar(20) primary key, pk_templet varchar(20), column_code varchar(50), column_user varchar(100),
	data_type int, report_pos int, item_order int, group_order int, column_width int, col_expressions varchar(500), resid_user varchar(50), resid_system varchar(50));
insert into pub_report_templet (pk_templet, node_code, node_name, pk_corp, ts) values ('RT01', 'E102', '销售汇总表', '@@@@', '2024-01-01 00:00:00');
insert into pub_report_model values ('RT01H1', 'RT01', 'begindate', '开始日期', 3, 0, 1, null, 1, null, null, null);
insert into pub_report_model values ('RT01H2', 'RT01', 'enddate', '结束日期', 3, 0, 2, null, 1, null, null, null);
insert into pub_report_model values ('RT01H3', 'RT01', 'deptname', '部门', 0, 0, 3, null, 1, null, null, null);
insert into pub_report_model values ('RT01B1', 'RT01', 'deptname', '部门', 0, 1, 1, 1, 1, null, null, null);
insert into pub_report_model values ('RT01B2', 'RT01', 'bizdate', '业务日期', 3, 1, 2, -1, 1, null, null, null);
insert into pub_report_model values ('RT01B3', 'RT01', 'invname', '存货', 0, 1, 3, -1, 2, null, null, null);
insert into pub_report_model values ('RT01B4', 'RT01', 'nnum', '数量', 2, 1, 4, -1, 1, null, null, null);
insert into pub_report_model values ('RT01B5', 'RT01', 'nmny', '金额', 2, 1, 5, -1, 1, null, null, null);
insert into pub_report_model values ('RT01T1', 'RT01', 'maker', '制表人', 0, 2, 1, null, 1, null, null, null);
-- the report node's data
create table rpt_sale (pk_sale varchar(20) primary key, deptname varchar(50), bizdate char(10), invname varchar(100), nnum decimal(16,2), nmny decimal(16,2));
insert into rpt_sale values ('S1', '销售一部', '2024-01-05', '钢板', 10, 1000);
insert into rpt_sale values ('S2', '销售一部', '2024-01-12', '螺栓', 200, 400);
insert into rpt_sale values ('S3', '销售一部', '2024-02-03', '钢板', 5, 500);
insert into rpt_sale values ('S4', '销售二部', '2024-01-08', '螺栓', 100, 200);
insert into rpt_sale values ('S5', '销售二部', '2024-02-20', '电机', 2, 3000);

create table pub_print_template (ctemplateid varchar(20) primary key, vnodecode varchar(50), vtemplatecode varchar(50), vtemplatename varchar(100), pk_corp varchar(20));
-- the items a template prints, in order (a template with none prints every item of the data source)
create table pub_print_cell (pk_cell varchar(20) primary key, ctemplateid varchar(20), vexpress varchar(100), vname varchar(100), iorder int);
insert into pub_print_template values ('PT01', 'E101', 'bill-head', 'Bill list', '@@@@');
insert into pub_print_template values ('PT02', 'E101', 'bill-all', 'Bill (all items)', '@@@@');
insert into pub_print_template values ('PT03', 'E102', 'sale', 'Sales summary', '@@@@');
insert into pub_print_cell values ('PT01C1', 'PT01', 'h_vbillcode', 'Bill No.', 1);
insert into pub_print_cell values ('PT01C2', 'PT01', 'h_dbilldate', 'Date', 2);
insert into pub_print_cell values ('PT01C3', 'PT01', 'h_vbillstatus', 'Status', 3);
insert into pub_print_cell values ('PT03C1', 'PT03', 'deptname', 'Dept', 1);
insert into pub_print_cell values ('PT03C2', 'PT03', 'bizdate', 'Date', 2);
insert into pub_print_cell values ('PT03C3', 'PT03', 'invname', 'Item', 3);
insert into pub_print_cell values ('PT03C4', 'PT03', 'nnum', 'Qty', 4);
insert into pub_print_cell values ('PT03C5', 'PT03', 'nmny', 'Amount', 5);

-- reference registry: reftype 0 grid, 1 tree, 2 grid-tree; refclass names a model class instead; lists comma separated
create table bd_refinfo (name varchar(100) primary key, title varchar(100), reftype int, refclass varchar(200), tablename varchar(100),
	fieldcodes varchar(500), fieldnames varchar(500), hiddenfields varchar(500), pkfield varchar(50), codefield varchar(50), namefield varchar(50),
	wherepart varchar(500), fatherfield varchar(50), childfield varchar(50), codingrule varchar(50), rootname varchar(100), classtable varchar(100),
	classfields varchar(500), classwherepart varchar(500), classjoinfield varchar(50), classcodefield varchar(50), classnamefield varchar(50), docjoinfield varchar(50));
insert into bd_refinfo (name, title, reftype, tablename, fieldcodes, fieldnames, hiddenfields, pkfield, codefield, namefield, wherepart)
	values ('币种', '币种', 0, 'bd_currtype', 'currtypecode,currtypename,currtypesign', '币种编码,币种名称,币种符号', 'pk_currtype', 'pk_currtype', 'currtypecode', 'currtypename', 'dr = 0');
insert into bd_refinfo (name, title, reftype, tablename, fieldcodes, fieldnames, hiddenfields, pkfield, codefield, namefield, fatherfield, childfield, rootname)
	values ('地区分类', '地区分类', 1, 'bd_areacl', 'areaclcode,areaclname', '地区编码,地区名称', 'pk_areacl,pk_fatherarea', 'pk_areacl', 'areaclcode', 'areaclname', 'pk_fatherarea', 'pk_areacl', '地区');
insert into bd_refinfo (name, title, reftype, tablename, fieldcodes, fieldnames, hiddenfields, pkfield, codefield, namefield, fatherfield, childfield, rootname,
	classtable, classfields, classjoinfield, classcodefield, classnamefield, docjoinfield)
	values ('存货档案', '存货档案', 2, 'bd_invbasdoc', 'invcode,invname,invspec', '存货编码,存货名称,规格型号', 'pk_invbasdoc,pk_invcl', 'pk_invbasdoc', 'invcode', 'invname', 'pk_parent', 'pk_invcl', '存货分类',
	'bd_invcl', 'invclasscode,invclassname', 'pk_invcl', 'invclasscode', 'invclassname', 'pk_invcl');
create table bd_currtype (pk_currtype varchar(20) primary key, currtypecode varchar(20), currtypename varchar(50), currtypesign varchar(10), dr int default 0);
insert into bd_currtype (pk_currtype, currtypecode, currtypename, currtypesign) values ('CUR01', 'CNY', '人民币', '¥');
insert into bd_currtype (pk_currtype, currtypecode, currtypename, currtypesign) values ('CUR02', 'USD', '美元', '$');
insert into bd_currtype (pk_currtype, currtypecode, currtypename, currtypesign) values ('CUR03', 'EUR', '欧元', '€');
insert into bd_currtype (pk_currtype, currtypecode, currtypename, currtypesign, dr) values ('CUR04', 'DEM', '德国马克', 'DM', 1);
create table bd_areacl (pk_areacl varchar(20) primary key, areaclcode varchar(20), areaclname varchar(50), pk_fatherarea varchar(20));
insert into bd_areacl values ('AREA01', '01', '华东', null);
insert into bd_areacl values ('AREA0101', '0101', '上海', 'AREA01');
insert into bd_areacl values ('AREA0102', '0102', '江苏', 'AREA01');
insert into bd_areacl values ('AREA02', '02', '华北', null);
insert into bd_areacl values ('AREA0201', '0201', '北京', 'AREA02');
create table bd_invcl (pk_invcl varchar(20) primary key, invclasscode varchar(20), invclassname varchar(50), pk_parent varchar(20));
insert into bd_invcl values ('INVCL01', '01', '原材料', null);
insert into bd_invcl values ('INVCL0101', '0101', '钢材', 'INVCL01');
insert into bd_invcl values ('INVCL02', '02', '产成品', null);
create table bd_invbasdoc (pk_invbasdoc varchar(20) primary key, invcode varchar(20), invname varchar(50), invspec varchar(50), pk_invcl varchar(20));
insert into bd_invbasdoc values ('INV01', '010001', '钢板', '2mm', 'INVCL0101');
insert into bd_invbasdoc values ('INV02', '010002', '螺栓', 'M8', 'INVCL01');
insert into bd_invbasdoc values ('INV03', '020001', '电机', '5kW', 'INVCL02');
insert into bd_invbasdoc values ('INV04', '020002', '水泵', '2kW', 'INVCL02');
-- h2: system management, org, roles, messages, workflow (nc.bs.uap.sf.facility.*, nc.bs.pf.pub.*, nc.bd.accperiod,
-- nc.vo.bd.*, nc.vo.sm.*, nc.vo.uap.*). Passwords are stored as nc.vo.framework.rsa.Encode digests (SHA-256 hex):
-- users demo/demo and test/test, account administrator admin/admin of account 0000 (hidden on the login page).
create table sm_account (account_code varchar(20) primary key, account_name varchar(100), datasource varchar(50));
insert into sm_account values ('0000', '系统管理', 'design');
insert into sm_account values ('demo', '演示账套', 'design');
create table sm_accountadm (pk_accountadm varchar(20) primary key, account_code varchar(20), adm_code varchar(40), adm_name varchar(100),
	password varchar(128), starttime varchar(19));
insert into sm_accountadm values ('ADM00001', '0000', 'admin', '账套管理员', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', null);
create table bd_corp (pk_corp varchar(20) primary key, unitcode varchar(40), unitname varchar(200), fathercorp varchar(20));
insert into bd_corp values ('0001', '0001', '集团', null);
create table sm_pwdlevel (pwdlevelcode varchar(20) primary key, pwdlevelname varchar(50), minlength int, mixed char(1));
insert into sm_pwdlevel values ('0', '低', 1, 'N');
insert into sm_pwdlevel values ('1', '高', 6, 'Y');
create table sm_user (cuserid varchar(20) primary key, user_code varchar(40), user_name varchar(200), user_password varchar(128),
	pk_corp varchar(20), pwdlevelcode varchar(20), pwdparam varchar(19), locked_tag char(1) default 'N');
insert into sm_user values ('U0001', 'demo', '演示用户', '2a97516c354b68848cdbd8f54a226a0a55b21ed138e207ad6c5cbb9c00aa5aea', '0001', '0', null, 'N');
insert into sm_user values ('U0002', 'test', '测试用户', '9f86d081884c7d659a2feaa0c55ad015a3bf4f1b2b0b822cd15d6c15b0f00a08', '0001', '0', null, 'N');
create table sm_role (pk_role varchar(20) primary key, role_code varchar(40), role_name varchar(100), pk_corp varchar(20));
insert into sm_role values ('R0001', 'demo', '演示角色', '0001');
create table sm_user_role (pk_user_role varchar(20) primary key, cuserid varchar(20), pk_role varchar(20), pk_corp varchar(20));
insert into sm_user_role values ('UR0001', 'U0001', 'R0001', '0001');
insert into sm_user_role values ('UR0002', 'U0002', 'R0001', '0001');
-- fun_property 1 directory, 6 web node; a node's directory is its code less the last two characters
create table sm_funcregister (cfunid varchar(20) primary key, fun_code varchar(40), disp_code varchar(40), fun_name varchar(200),
	fun_property int, class_name varchar(500), parent_id varchar(20), isbuttonpower char(1) default 'N', own_module varchar(40));
insert into sm_funcregister values ('F0001', 'E1', 'E1', '演示', 1, null, null, 'N', 'E1');
insert into sm_funcregister values ('F0002', 'E101', 'E101', '演示单', 6,
	'/core/billlist.jsp?pageId=LW01&ctrl=nc.lfw.billtemplate.controller.deft.DefaultListController', 'F0001', 'N', 'E1');
create table sm_power_func (pk_power_func varchar(20) primary key, pk_role varchar(20), cfunid varchar(20));
insert into sm_funcregister values ('F0003', 'E102', 'E102', '销售汇总表', 6, '/core/reporttemplate.jsp?ctrl=nc.lfw.start.SaleReportController',
	'F0001', 'N', 'E1');
insert into sm_power_func values ('PF0001', 'R0001', 'F0002');
insert into sm_power_func values ('PF0002', 'R0001', 'F0003');
create table sm_butnpower (pk_butnpower varchar(20) primary key, pk_role varchar(20), cfunid varchar(20), btncode varchar(50));
create table sm_power_data (pk_power_data varchar(20) primary key, pk_role varchar(20), resource_id int, data_id varchar(50));
create table sm_usermodule (pk_usermodule varchar(20) primary key, cuserid varchar(20), fun_code varchar(40), fun_property int,
	productcode varchar(40), dsname varchar(50));
create table sm_custom_menu_shortcut (ccustommenushortcutid varchar(20) primary key, userid varchar(20), funcid varchar(20),
	iconid varchar(50), icontext varchar(200));
create table bd_accperiod (pk_accperiod varchar(20) primary key, periodyear varchar(4), begindate char(10), enddate char(10));
insert into bd_accperiod values ('AP2026', '2026', '2026-01-01', '2026-12-31');
create table bd_accperiodmonth (pk_accperiodmonth varchar(20) primary key, pk_accperiod varchar(20), periodmonth varchar(2),
	begindate char(10), enddate char(10));
insert into bd_accperiodmonth values ('AP202601', 'AP2026', '01', '2026-01-01', '2026-01-31');
insert into bd_accperiodmonth values ('AP202602', 'AP2026', '02', '2026-02-01', '2026-02-28');
insert into bd_accperiodmonth values ('AP202603', 'AP2026', '03', '2026-03-01', '2026-03-31');
insert into bd_accperiodmonth values ('AP202604', 'AP2026', '04', '2026-04-01', '2026-04-30');
insert into bd_accperiodmonth values ('AP202605', 'AP2026', '05', '2026-05-01', '2026-05-31');
insert into bd_accperiodmonth values ('AP202606', 'AP2026', '06', '2026-06-01', '2026-06-30');
insert into bd_accperiodmonth values ('AP202607', 'AP2026', '07', '2026-07-01', '2026-07-31');
insert into bd_accperiodmonth values ('AP202608', 'AP2026', '08', '2026-08-01', '2026-08-31');
insert into bd_accperiodmonth values ('AP202609', 'AP2026', '09', '2026-09-01', '2026-09-30');
insert into bd_accperiodmonth values ('AP202610', 'AP2026', '10', '2026-10-01', '2026-10-31');
insert into bd_accperiodmonth values ('AP202611', 'AP2026', '11', '2026-11-01', '2026-11-30');
insert into bd_accperiodmonth values ('AP202612', 'AP2026', '12', '2026-12-01', '2026-12-31');
-- bd_deptdoc.pk_psndoc is the department's principal; bd_psndoc.cuserid the user the person is
create table bd_deptdoc (pk_deptdoc varchar(20) primary key, deptcode varchar(40), deptname varchar(200), pk_corp varchar(20),
	pk_fathedept varchar(20), pk_psndoc varchar(20));
insert into bd_deptdoc values ('D0001', '01', '综合部', '0001', null, 'P0001');
create table bd_psndoc (pk_psndoc varchar(20) primary key, psncode varchar(40), psnname varchar(200), pk_deptdoc varchar(20),
	pk_corp varchar(20), cuserid varchar(20));
insert into bd_psndoc values ('P0001', '0001', '演示人员', 'D0001', '0001', 'U0001');
create table bd_jobtype (pk_jobtype varchar(20) primary key, jobtypecode varchar(40), jobtypename varchar(200), jobclclass varchar(50));
create table bd_bdinfo (pk_bdinfo varchar(20) primary key, bdcode varchar(40), bdname varchar(100), tablename varchar(50),
	tablepkname varchar(50), codefieldname varchar(50), namefieldname varchar(50), selfreffield varchar(50), refnodename varchar(100),
	isdef char(1) default 'N', basedoctablename varchar(50), basedoctablepkname varchar(50));
insert into bd_bdinfo values ('00010000000000000002', 'deptdoc', '部门档案', 'bd_deptdoc', 'pk_deptdoc', 'deptcode', 'deptname',
	'pk_fathedept', '部门档案', 'N', null, null);
-- classname: the node a work item opens (optionally after <Y>, <N> or <X>)
create table bd_billtype (pk_billtypecode varchar(20) primary key, billtypename varchar(100), nodecode varchar(40), classname varchar(100),
	ts char(19));
insert into bd_billtype values ('LW01', '演示单', 'E101', 'E101', '2026-01-01 00:00:00');
create table pub_billaction (pk_billaction varchar(20) primary key, pk_billtype varchar(20), actiontype varchar(40), actionnote varchar(100));
insert into pub_billaction values ('BA0001', 'LW01', 'SAVE', '提交');
insert into pub_billaction values ('BA0002', 'LW01', 'APPROVE', '审批');
insert into pub_billaction values ('BA0003', 'LW01', 'UNAPPROVE', '弃审');
insert into pub_billaction values ('BA0004', 'LW01', 'DELETE', '删除');
-- one approval step per bill type, by the users of pk_role
create table pub_flowdef (pk_flowdef varchar(20) primary key, pk_billtype varchar(20), flowname varchar(100), pk_role varchar(20),
	pk_corp varchar(20));
insert into pub_flowdef values ('FD0001', 'LW01', '演示单审批', 'R0001', '0001');
create table pub_workflownote (pk_checkflow varchar(20) primary key, pk_flowdef varchar(20), billid varchar(20), billno varchar(40),
	pk_billtype varchar(20), actiontype varchar(40), senderman varchar(20), checkman varchar(20), ischeck char(1) default 'N',
	approveresult char(1), checknote varchar(500), senddate char(19), dealdate char(19), messagenote varchar(500), pk_corp varchar(20),
	pk_busitype varchar(20), priority int default 0);
-- msgtype -1 bulletin (receiver 'public_message'), 0 alarm, 1 message to a user
create table pub_message (pk_message varchar(20) primary key, msgtype int, title varchar(200), content varchar(2000), sender varchar(20),
	receiver varchar(20), pk_corp varchar(20), priority int default 0, senddate char(19), dealdate char(19));
insert into pub_message values ('MSG0001', -1, '欢迎', '演示系统已开通。', 'U0002', 'public_message', '0001', 0, '2026-01-01 09:00:00', null);
insert into pub_message values ('MSG0002', 1, '你好', '请查看演示单。', 'U0002', 'U0001', '0001', 0, '2026-01-02 09:00:00', null);
create table pub_msgparam (msgfilemaxsize decimal(10,2));
insert into pub_msgparam values (5);
create table pub_outperson (cuserid varchar(20) primary key, outdate char(19));
create table pub_systemplate (pk_systemplate varchar(20) primary key, templateid varchar(20), tempstyle int, funnode varchar(40),
	nodekey varchar(40), operator varchar(20), pk_corp varchar(20));
insert into pub_systemplate values ('ST0001', 'QT01', 1, 'E101', null, null, '@@@@');
insert into pub_systemplate values ('ST0002', 'PT01', 3, 'E101', null, null, '@@@@');
insert into pub_systemplate values ('ST0003', 'PT02', 3, 'E101', null, null, '@@@@');
insert into pub_systemplate values ('ST0004', 'PT03', 3, 'E102', null, null, '@@@@');

-- ===== metadata repository, bill templates, buttons, demo bill LW01 (h3a) =====
-- ISNULL(a, b) as the platform's SQL uses it (a when not null, else b)
CREATE ALIAS IF NOT EXISTS ISNULL AS $$ String isnull(String a, String b) { return a == null ? b : a; } $$;

-- metadata: an entity's full name is '<component name>.<entity name>', an attribute's '<entity full name>.<attribute name>'
create table md_component (id varchar(20) primary key, name varchar(100) not null, displayname varchar(200));
-- classtype 201 entity (VO class, table, key attribute), 203 enumeration
create table md_class (id varchar(20) primary key, componentid varchar(20) not null, name varchar(100) not null, displayname varchar(200),
	classtype int not null, fullclassname varchar(200), tablename varchar(100), keyattr varchar(100));
create table md_enumvalue (enumid varchar(20) not null, sortno int, enumvalue varchar(50) not null, name varchar(100), resid varchar(100));
-- datatype: String, UFDouble, Integer, UFDate, UFDateTime, UFBoolean, UFTime, UFID or a md_class id;
-- typestyle: 300 the type itself, 204 a reference to it (refmodelname: its reference model), 301/302/303 an array/list/vector of it
create table md_property (id varchar(20) primary key, classid varchar(20) not null, sortno int, name varchar(100) not null, displayname varchar(200),
	resid varchar(100), columnname varchar(100), datatype varchar(100) not null, typestyle int default 300 not null, refmodelname varchar(100),
	nullable boolean default true, readonly boolean default false, defaultvalue varchar(200), attrlength int, maxval varchar(50), minval varchar(50));
-- kind Composite/Aggregation/Reference, from the attribute startattr of startclassid to endclassid; fkcolumn: the column of the end's table holding the start's key
create table md_association (id varchar(20) primary key, name varchar(100), kind varchar(20) not null, startclassid varchar(20) not null,
	startattr varchar(100), endclassid varchar(20) not null, fkcolumn varchar(100));
-- business interfaces: item itfattr of interface intername is the class's attribute classattr
create table md_bizitfmap (classid varchar(20) not null, intername varchar(200) not null, itfattr varchar(100) not null, classattr varchar(100) not null);

-- bill templates: pos 0 head, 1 body, 2 tail; pk_corp '@@@@' = every corp; nodecode: the node key it is for (null: any)
create table pub_billtemplet (pk_billtemplet varchar(20) primary key, bill_templetname varchar(100), bill_templetcaption varchar(200),
	pk_billtypecode varchar(20) not null, nodecode varchar(50), pk_corp varchar(20) default '@@@@' not null, metadataclass varchar(200), ts char(19));
create table pub_billtemplet_t (pk_billtemplet_t varchar(20) primary key, pk_billtemplet varchar(20) not null, pos int not null, tabindex int default 0 not null,
	tabcode varchar(50) not null, tabname varchar(100), resid varchar(100), basetab varchar(50), vdef3 varchar(500));
create table pub_billtemplet_b (pk_billtemplet_b varchar(20) primary key, pk_billtemplet varchar(20) not null, pos int not null, showorder int,
	table_code varchar(50) not null, itemkey varchar(50) not null, defaultshowname varchar(100), resid varchar(100), datatype int default 0,
	reftype varchar(200), inputlength int default 20, width int default 1 not null, showflag boolean default true not null,
	listshowflag boolean default true not null, editflag boolean default true not null, nullflag boolean default false not null,
	lockflag boolean default false, totalflag boolean default false, newlineflag boolean default false not null, foreground int,
	defaultvalue varchar(200), loadformula varchar(1000), editformula varchar(1000), validateformula varchar(1000),
	metadataproperty varchar(200), metadatapath varchar(200), metadatarelation varchar(200), idcolname varchar(50),
	userdefine1 varchar(500), userdefine2 varchar(500), userdefine3 varchar(500));

-- buttons by number; names per language (btnname: simplified Chinese); status and child lists comma separated
create table pub_button (btnno int primary key, btncode varchar(50) not null, btnname varchar(100) not null, btnname_tradchn varchar(100),
	btnname_english varchar(100), hintstr varchar(200), hotkey varchar(20), displayhotkey varchar(30), modifiers int default 0,
	operatestatus varchar(50), businessstatus varchar(50), extendstatus varchar(50), childary varchar(100), btnattribute int default 0);
insert into pub_button (btnno, btncode, btnname, btnname_tradchn, btnname_english, operatestatus, childary) values
	(0, 'Save', '保存', '保存', 'Save', '3,4', null),
	(1, 'Add', '增加', '增加', 'Add', '1,2,5,6', null),
	(3, 'Edit', '修改', '修改', 'Edit', '2,5,6', null),
	(4, 'Del', '作废', '作廢', 'Void', '2,5,6', null),
	(5, 'Query', '查询', '查詢', 'Query', '1,2,5,6', null),
	(6, 'Print', '打印', '打印', 'Print', '2,5,6', null),
	(7, 'Cancel', '取消', '取消', 'Cancel', '3,4', null),
	(8, 'Refresh', '刷新', '刷新', 'Refresh', '2,5,6', null),
	(10, 'Line', '行操作', '行操作', 'Line', '3,4', '11,12,13,14,15'),
	(11, 'AddLine', '增行', '增行', 'Add Line', '3,4', null),
	(12, 'DelLine', '删行', '刪行', 'Delete Line', '3,4', null),
	(13, 'CopyLine', '复制行', '複製行', 'Copy Line', '3,4', null),
	(14, 'PasteLine', '粘贴行', '粘貼行', 'Paste Line', '3,4', null),
	(15, 'InsLine', '插入行', '插入行', 'Insert Line', '3,4', null),
	(16, 'File', '文档管理', '文檔管理', 'Documents', '2,5,6', null),
	(20, 'Brow', '浏览', '瀏覽', 'Browse', '2,5,6', '21,23,22,24'),
	(21, 'First', '首张', '首張', 'First', '2,5,6', null),
	(22, 'Next', '下张', '下張', 'Next', '2,5,6', null),
	(23, 'Prev', '上张', '上張', 'Previous', '2,5,6', null),
	(24, 'Last', '末张', '末張', 'Last', '2,5,6', null),
	(25, 'Action', '执行', '執行', 'Action', '2,5,6', null),
	(29, 'Ass', '辅助功能', '輔助功能', 'Assistant', '2,5,6', null),
	(30, 'Card', '卡片显示', '卡片顯示', 'Card', '1,2,5,6', null),
	(31, 'List', '列表显示', '列表顯示', 'List', '1,2,5,6', null),
	(32, 'Delete', '删除', '刪除', 'Delete', '2,5,6', null),
	(33, 'NodeKey', '节点', '節點', 'Node', '1,2,5,6', null),
	(41, 'CopyAdd', '复制', '複製', 'Copy', '2,5,6', null);
update pub_button set hotkey = 'N', modifiers = 2, displayhotkey = '(Ctrl+N)' where btnno = 1;
update pub_button set hotkey = 'S', modifiers = 2, displayhotkey = '(Ctrl+S)' where btnno = 0;

-- demo bill (bill type LW01): head lfw_demo_bill_h, body lfw_demo_bill_b; vbillstatus 8 free, 3 submitted, 2 going on, 1 approved, 0 refused
create table lfw_demo_bill_h (pk_bill varchar(20) primary key, pk_corp varchar(20), vbillcode varchar(40), dbilldate char(10), pk_currtype varchar(20),
	billkind int, nsummny decimal(20,2), vbillstatus int default 8, voperatorid varchar(20), vapproveid varchar(20), dapprovedate char(10),
	vapprovenote varchar(200), ts char(19), dr int default 0);
create table lfw_demo_bill_b (pk_bill_b varchar(20) primary key, pk_bill varchar(20) not null, crowno varchar(20), vinvname varchar(100),
	nnum decimal(20,4), nprice decimal(20,4), nmny decimal(20,2), ts char(19), dr int default 0);
insert into lfw_demo_bill_h values ('LWB0000000000000001', '0001', 'LW2024000001', '2024-01-15', 'CUR01', 1, 350.00, 8, null, null, null, null, '2024-01-15 10:00:00', 0);
insert into lfw_demo_bill_b values ('LWB0000000000000101', 'LWB0000000000000001', '10', '钢板', 10, 20, 200.00, '2024-01-15 10:00:00', 0);
insert into lfw_demo_bill_b values ('LWB0000000000000102', 'LWB0000000000000001', '20', '螺栓', 100, 1.5, 150.00, '2024-01-15 10:00:00', 0);

insert into md_component values ('LWC01', 'lfwdemo', '演示单据'), ('LWC02', 'bd', '基础数据');
insert into md_class values
	('LWE01', 'LWC01', 'DemoBillHead', '演示单据', 201, 'nc.vo.lfwdemo.DemoBillHVO', 'lfw_demo_bill_h', 'pk_bill'),
	('LWE02', 'LWC01', 'DemoBillBody', '演示单据明细', 201, 'nc.vo.lfwdemo.DemoBillBVO', 'lfw_demo_bill_b', 'pk_bill_b'),
	('LWE03', 'LWC02', 'Currtype', '币种', 201, null, 'bd_currtype', 'pk_currtype'),
	('LWE04', 'LWC01', 'BillKind', '单据类别', 203, null, null, null),
	('LWE05', 'LWC01', 'ApproveStatus', '单据状态', 203, null, null, null);
insert into md_enumvalue values ('LWE04', 1, '1', '普通', null), ('LWE04', 2, '2', '加急', null),
	('LWE05', 1, '8', '自由', null), ('LWE05', 2, '3', '提交', null), ('LWE05', 3, '2', '审批中', null),
	('LWE05', 4, '1', '审批通过', null), ('LWE05', 5, '0', '审批不通过', null);
insert into md_property (id, classid, sortno, name, displayname, columnname, datatype, typestyle, refmodelname, nullable, readonly, defaultvalue, attrlength) values
	('LWP0101', 'LWE01', 1, 'pk_bill', '主键', 'pk_bill', 'UFID', 300, null, false, false, null, 20),
	('LWP0102', 'LWE01', 2, 'pk_corp', '公司', 'pk_corp', 'UFID', 300, null, true, false, null, 20),
	('LWP0103', 'LWE01', 3, 'vbillcode', '单据号', 'vbillcode', 'String', 300, null, false, false, null, 40),
	('LWP0104', 'LWE01', 4, 'dbilldate', '单据日期', 'dbilldate', 'UFDate', 300, null, false, false, null, null),
	('LWP0105', 'LWE01', 5, 'pk_currtype', '币种', 'pk_currtype', 'LWE03', 204, '币种', true, false, null, 20),
	('LWP0106', 'LWE01', 6, 'billkind', '单据类别', 'billkind', 'LWE04', 300, null, true, false, '1', null),
	('LWP0107', 'LWE01', 7, 'nsummny', '总金额', 'nsummny', 'UFDouble', 300, null, true, false, null, 20),
	('LWP0108', 'LWE01', 8, 'vbillstatus', '单据状态', 'vbillstatus', 'LWE05', 300, null, true, true, '8', null),
	('LWP0109', 'LWE01', 9, 'voperatorid', '制单人', 'voperatorid', 'UFID', 300, null, true, true, null, 20),
	('LWP0110', 'LWE01', 10, 'vapproveid', '审批人', 'vapproveid', 'UFID', 300, null, true, true, null, 20),
	('LWP0111', 'LWE01', 11, 'dapprovedate', '审批日期', 'dapprovedate', 'UFDate', 300, null, true, true, null, null),
	('LWP0112', 'LWE01', 12, 'vapprovenote', '审批意见', 'vapprovenote', 'String', 300, null, true, false, null, 200),
	('LWP0113', 'LWE01', 13, 'ts', '时间戳', 'ts', 'String', 300, null, true, true, null, 19),
	('LWP0114', 'LWE01', 14, 'dr', '删除标志', 'dr', 'Integer', 300, null, true, true, '0', null),
	('LWP0115', 'LWE01', 15, 'bodies', '明细', null, 'LWE02', 301, null, true, false, null, null),
	('LWP0201', 'LWE02', 1, 'pk_bill_b', '主键', 'pk_bill_b', 'UFID', 300, null, false, false, null, 20),
	('LWP0202', 'LWE02', 2, 'pk_bill', '单据主键', 'pk_bill', 'UFID', 300, null, true, false, null, 20),
	('LWP0203', 'LWE02', 3, 'crowno', '行号', 'crowno', 'String', 300, null, true, false, null, 20),
	('LWP0204', 'LWE02', 4, 'vinvname', '存货名称', 'vinvname', 'String', 300, null, false, false, null, 100),
	('LWP0205', 'LWE02', 5, 'nnum', '数量', 'nnum', 'UFDouble', 300, null, true, false, null, 20),
	('LWP0206', 'LWE02', 6, 'nprice', '单价', 'nprice', 'UFDouble', 300, null, true, false, null, 20),
	('LWP0207', 'LWE02', 7, 'nmny', '金额', 'nmny', 'UFDouble', 300, null, true, false, null, 20),
	('LWP0208', 'LWE02', 8, 'ts', '时间戳', 'ts', 'String', 300, null, true, true, null, 19),
	('LWP0209', 'LWE02', 9, 'dr', '删除标志', 'dr', 'Integer', 300, null, true, true, '0', null),
	('LWP0301', 'LWE03', 1, 'pk_currtype', '主键', 'pk_currtype', 'UFID', 300, null, false, false, null, 20),
	('LWP0302', 'LWE03', 2, 'currtypecode', '币种编码', 'currtypecode', 'String', 300, null, false, false, null, 20),
	('LWP0303', 'LWE03', 3, 'currtypename', '币种名称', 'currtypename', 'String', 300, null, false, false, null, 50),
	('LWP0304', 'LWE03', 4, 'currtypesign', '币种符号', 'currtypesign', 'String', 300, null, true, false, null, 10),
	('LWP0305', 'LWE03', 5, 'dr', '删除标志', 'dr', 'Integer', 300, null, true, true, '0', null);
insert into md_association values ('LWA01', 'fk_lfw_demo_bill_b_h', 'Composite', 'LWE01', 'bodies', 'LWE02', 'pk_bill');
insert into md_bizitfmap values
	('LWE01', 'nc.itf.uap.pf.metadata.IFlowBizItf', 'billid', 'pk_bill'),
	('LWE01', 'nc.itf.uap.pf.metadata.IFlowBizItf', 'billno', 'vbillcode'),
	('LWE01', 'nc.itf.uap.pf.metadata.IFlowBizItf', 'billmaker', 'voperatorid'),
	('LWE01', 'nc.itf.uap.pf.metadata.IFlowBizItf', 'approver', 'vapproveid'),
	('LWE01', 'nc.itf.uap.pf.metadata.IFlowBizItf', 'approvestatus', 'vbillstatus'),
	('LWE01', 'nc.itf.uap.pf.metadata.IFlowBizItf', 'approvedate', 'dapprovedate'),
	('LWE01', 'nc.itf.uap.pf.metadata.IFlowBizItf', 'approvenote', 'vapprovenote'),
	('LWE03', 'nc.vo.bd.meta.IBDObject', 'code', 'currtypecode'),
	('LWE03', 'nc.vo.bd.meta.IBDObject', 'name', 'currtypename');

-- the template of the demo bill; item datatype 0 text, 1 integer, 2 decimal, 3 date, 5 reference, 6 combo; reftype of a decimal: its precision
insert into pub_billtemplet values ('LWT0000000000000001', '演示单据', '演示单据', 'LW01', null, '@@@@', 'lfwdemo.DemoBillHead', '2024-01-01 00:00:00');
insert into pub_billtemplet_t (pk_billtemplet_t, pk_billtemplet, pos, tabindex, tabcode, tabname) values
	('LWT0000000000000011', 'LWT0000000000000001', 0, 0, 'lfw_demo_bill_h', '表头'),
	('LWT0000000000000012', 'LWT0000000000000001', 1, 0, 'lfw_demo_bill_b', '明细'),
	('LWT0000000000000013', 'LWT0000000000000001', 2, 0, 'lfw_demo_bill_t', '审批信息');
insert into pub_billtemplet_b (pk_billtemplet_b, pk_billtemplet, pos, showorder, table_code, itemkey, defaultshowname, datatype, reftype,
	inputlength, showflag, listshowflag, editflag, nullflag, totalflag, defaultvalue, metadataproperty, metadatapath) values
	('LWT0000000000000101', 'LWT0000000000000001', 0, 1, 'lfw_demo_bill_h', 'pk_bill', '主键', 0, null, 20, false, false, false, false, false, null, 'lfwdemo.DemoBillHead.pk_bill', 'pk_bill'),
	('LWT0000000000000102', 'LWT0000000000000001', 0, 2, 'lfw_demo_bill_h', 'pk_corp', '公司', 0, null, 20, false, false, false, false, false, null, 'lfwdemo.DemoBillHead.pk_corp', 'pk_corp'),
	('LWT0000000000000103', 'LWT0000000000000001', 0, 3, 'lfw_demo_bill_h', 'vbillcode', '单据号', 0, null, 40, true, true, true, true, false, null, 'lfwdemo.DemoBillHead.vbillcode', 'vbillcode'),
	('LWT0000000000000104', 'LWT0000000000000001', 0, 4, 'lfw_demo_bill_h', 'dbilldate', '单据日期', 3, null, 10, true, true, true, true, false, '@SYSDATE', 'lfwdemo.DemoBillHead.dbilldate', 'dbilldate'),
	('LWT0000000000000105', 'LWT0000000000000001', 0, 5, 'lfw_demo_bill_h', 'pk_currtype', '币种', 5, '币种', 20, true, true, true, false, false, null, 'lfwdemo.DemoBillHead.pk_currtype', 'pk_currtype'),
	('LWT0000000000000106', 'LWT0000000000000001', 0, 6, 'lfw_demo_bill_h', 'billkind', '单据类别', 6, null, 20, true, true, true, false, false, '1', 'lfwdemo.DemoBillHead.billkind', 'billkind'),
	('LWT0000000000000107', 'LWT0000000000000001', 0, 7, 'lfw_demo_bill_h', 'nsummny', '总金额', 2, '2', 20, true, true, false, false, false, null, 'lfwdemo.DemoBillHead.nsummny', 'nsummny'),
	('LWT0000000000000108', 'LWT0000000000000001', 0, 8, 'lfw_demo_bill_h', 'ts', '时间戳', 0, null, 19, false, false, false, false, false, null, 'lfwdemo.DemoBillHead.ts', 'ts'),
	('LWT0000000000000201', 'LWT0000000000000001', 1, 1, 'lfw_demo_bill_b', 'pk_bill_b', '主键', 0, null, 20, false, false, false, false, false, null, 'lfwdemo.DemoBillBody.pk_bill_b', 'pk_bill_b'),
	('LWT0000000000000202', 'LWT0000000000000001', 1, 2, 'lfw_demo_bill_b', 'pk_bill', '单据主键', 0, null, 20, false, false, false, false, false, null, 'lfwdemo.DemoBillBody.pk_bill', 'pk_bill'),
	('LWT0000000000000203', 'LWT0000000000000001', 1, 3, 'lfw_demo_bill_b', 'crowno', '行号', 0, null, 20, false, true, true, false, false, null, 'lfwdemo.DemoBillBody.crowno', 'crowno'),
	('LWT0000000000000204', 'LWT0000000000000001', 1, 4, 'lfw_demo_bill_b', 'vinvname', '存货名称', 0, null, 100, true, true, true, true, false, null, 'lfwdemo.DemoBillBody.vinvname', 'vinvname'),
	('LWT0000000000000205', 'LWT0000000000000001', 1, 5, 'lfw_demo_bill_b', 'nnum', '数量', 2, '4', 20, true, true, true, false, true, null, 'lfwdemo.DemoBillBody.nnum', 'nnum'),
	('LWT0000000000000206', 'LWT0000000000000001', 1, 6, 'lfw_demo_bill_b', 'nprice', '单价', 2, '4', 20, true, true, true, false, false, null, 'lfwdemo.DemoBillBody.nprice', 'nprice'),
	('LWT0000000000000207', 'LWT0000000000000001', 1, 7, 'lfw_demo_bill_b', 'nmny', '金额', 2, '2', 20, true, true, true, false, true, null, 'lfwdemo.DemoBillBody.nmny', 'nmny'),
	('LWT0000000000000301', 'LWT0000000000000001', 2, 1, 'lfw_demo_bill_t', 'vbillstatus', '单据状态', 6, null, 20, true, true, false, false, false, '8', 'lfwdemo.DemoBillHead.vbillstatus', 'vbillstatus'),
	('LWT0000000000000302', 'LWT0000000000000001', 2, 2, 'lfw_demo_bill_t', 'voperatorid', '制单人', 0, null, 20, true, true, false, false, false, null, 'lfwdemo.DemoBillHead.voperatorid', 'voperatorid'),
	('LWT0000000000000303', 'LWT0000000000000001', 2, 3, 'lfw_demo_bill_t', 'vapproveid', '审批人', 0, null, 20, true, true, false, false, false, null, 'lfwdemo.DemoBillHead.vapproveid', 'vapproveid'),
	('LWT0000000000000304', 'LWT0000000000000001', 2, 4, 'lfw_demo_bill_t', 'dapprovedate', '审批日期', 3, null, 10, true, true, false, false, false, null, 'lfwdemo.DemoBillHead.dapprovedate', 'dapprovedate');
update pub_billtemplet_b set loadformula = 'nmny->nnum*nprice' where pk_billtemplet_b = 'LWT0000000000000207';

-- print: the print demo pages lfwprint.one, lfwprint.two, lfwprint.none (/pagemeta/private/lfwprint) and the bill page LW01
-- get their print templates; PT01 also prints the bill's body
insert into pub_systemplate values ('ST9001', 'PT03', 3, 'lfwprint.one', null, null, '@@@@');
insert into pub_systemplate values ('ST9002', 'PT03', 3, 'lfwprint.two', null, null, '@@@@');
insert into pub_systemplate values ('ST9003', 'PT01', 3, 'lfwprint.two', null, null, '@@@@');
insert into pub_systemplate values ('ST9004', 'PT01', 3, 'LW01', null, null, '@@@@');
insert into pub_print_cell values ('PT01C4', 'PT01', 'b_crowno', 'Row', 4);
insert into pub_print_cell values ('PT01C5', 'PT01', 'b_nnum', 'Qty', 5);
insert into pub_print_cell values ('PT01C6', 'PT01', 'b_nmny', 'Amount', 6);
-- query templates: an optional condition of QT01, a child department of D0001, a second bill for a condition
-- to leave out; the bill page LW01 (the node of bill type LW01) queries with QT01
insert into pub_query_condition values ('QT01C5', 'QT01', 'nsummny', '单据金额', 2, null, null, 'Y', 'N', 'N', 'N', 5);
insert into bd_deptdoc values ('D0002', '0101', '销售部', '0001', 'D0001', null);
insert into lfw_demo_bill_h values ('LWB0000000000000002', '0001', 'LW2026000001', '2026-03-18', 'CUR02', 1, 0.00, 8, null, null, null, null, '2026-03-18 10:00:00', 0);
update pub_query_templet set node_code = 'LW01' where id = 'QT01';
insert into pub_systemplate values ('ST1101', 'QT01', 1, 'LW01', null, null, '@@@@');

-- ===== bill pages =====
-- the currency entity's VO (the currency tree of the bill pages loads it)
update md_class set fullclassname = 'nc.vo.lfwdemo.DemoCurrtypeVO' where id = 'LWE03';
-- the bill page LW01 is the node of bill type LW01, with button power: the demo role has the buttons of the bill pages but
-- print, browse and three of the line buttons
update bd_billtype set nodecode = 'LW01' where pk_billtypecode = 'LW01';
insert into sm_funcregister values ('F0700', 'LW', 'LW', '演示单据', 1, null, null, 'N', 'LW');
insert into sm_funcregister values ('F0701', 'LW01', 'LW01', '演示单卡片', 6,
	'/core/billcard.jsp?pageId=LW01&ctrl=nc.lfw.billtemplate.controller.deft.DefaultCardController', 'F0700', 'Y', 'LW');
insert into sm_power_func values ('PF0701', 'R0001', 'F0701');
insert into sm_butnpower values ('BP0701', 'R0001', 'F0701', '增加'), ('BP0702', 'R0001', 'F0701', '保存'), ('BP0703', 'R0001', 'F0701', '删除'),
	('BP0704', 'R0001', 'F0701', '取消'), ('BP0705', 'R0001', 'F0701', '修改'), ('BP0706', 'R0001', 'F0701', '行操作'),
	('BP0707', 'R0001', 'F0701', '增行'), ('BP0708', 'R0001', 'F0701', '删行'), ('BP0709', 'R0001', 'F0701', '查询'),
	('BP0710', 'R0001', 'F0701', '刷新'), ('BP0711', 'R0001', 'F0701', '卡片显示'), ('BP0712', 'R0001', 'F0701', '列表显示');
-- login: the login page's corp reference (nc.lfw.framework.login.LfwLoginCorpRefPageModel, LfwLoginRefProcessor:
-- columns pk_corp, fathercorp, showName, bd_corp_pk_corp, bd_corp_unitname, bd_corp_unitcode) and a corp no user holds a role in.
insert into bd_corp values ('1001', '1001', '分公司', '0001');
insert into bd_refinfo (name, title, reftype, tablename, fieldcodes, fieldnames, pkfield, codefield, namefield, fatherfield, childfield, rootname)
	values ('公司目录(集团)', '公司目录', 1, 'bd_corp', 'bd_corp.unitcode,bd_corp.unitname', '公司编码,公司名称', 'bd_corp.pk_corp', 'bd_corp.unitcode',
	'bd_corp.unitname', 'fathercorp', 'pk_corp', '公司');
-- the configured page /html/nodes/lfwdemoorder: orders (lfw_demo_order) and their lines (lfw_demo_order_b), currency from bd_currtype
create table lfw_demo_order (pk_order varchar(20) primary key, vordercode varchar(40), pk_currtype varchar(20), nmny decimal(20,2), ts char(19), dr int default 0);
create table lfw_demo_order_b (pk_order_b varchar(20) primary key, pk_order varchar(20), vinvname varchar(100), nnum decimal(20,4), ts char(19), dr int default 0);
insert into lfw_demo_order (pk_order, vordercode, pk_currtype, nmny) values ('LWO01', 'SO001', 'CUR01', 100.00), ('LWO02', 'SO002', 'CUR02', 250.00),
	('LWO03', 'SO003', 'CUR01', 80.50), ('LWO04', 'SO004', 'CUR03', 1200.00), ('LWO05', 'SO005', 'CUR02', 60.00);
insert into lfw_demo_order_b (pk_order_b, pk_order, vinvname, nnum) values ('LWO0101', 'LWO01', '钢板', 5), ('LWO0102', 'LWO01', '螺栓', 50);
-- main frame: the accounting years after 2026, so that a login of today finds its period (nc.bd.accperiod.AccountCalendar)
insert into bd_accperiod select 'AP' || x, x, x || '-01-01', x || '-12-31' from system_range(2027, 2035);
insert into bd_accperiodmonth select 'AP' || y.x || lpad(m.x, 2, '0'), 'AP' || y.x, lpad(m.x, 2, '0'),
	cast(dateadd(month, m.x - 1, cast(y.x || '-01-01' as date)) as varchar),
	cast(dateadd(day, -1, dateadd(month, m.x, cast(y.x || '-01-01' as date))) as varchar) from system_range(2027, 2035) y, system_range(1, 12) m;
-- the sales report E102 (nc.lfw.start.SaleReportController) shows the buttons its user's role may use: query and print
update sm_funcregister set isbuttonpower = 'Y' where cfunid = 'F0003';
insert into sm_butnpower values ('BP1201', 'R0001', 'F0003', '查询');
insert into sm_butnpower values ('BP1202', 'R0001', 'F0003', '打印');
-- a bill of the branch corp 1001, listed when the corp tree's node 分公司 is chosen (nc.lfw.start.CorpTreeManageController)
insert into lfw_demo_bill_h values ('LWB0000000000002101', '1001', 'LW2026000021', '2026-04-01', 'CUR02', 1, 0.00, 8, null, null, null, null, '2026-04-01 10:00:00', 0);
