-- The framework's own tables (H2), run by the stand-in data layer after /nc-platform.sql.
-- Columns are the attribute names of nc.lfw.login.vo.UserConfigVO, ERShortCutVO and nc.lfw.frame.vo.LfwLinkVO.
create table lfw_userconfig (pk_userconfig varchar(20) primary key, userid varchar(50), themeid varchar(50), languageid varchar(20), sysid int);
create table lfw_shortcut (pk_shortcut varchar(20) primary key, fun_code varchar(40), frequency int default 0, pk_user varchar(20), pk_corp varchar(20), sysid int);
create table lfw_links (pk_links varchar(20) primary key, userpk varchar(20), linkurl varchar(500), linktext varchar(200), iconpath varchar(200), linktitle varchar(200));
