-- bill: dictionary rows its code reads (runs after core.sql, which creates the dictionary tables).
-- Dictionaries: the reimbursement project code by account set (default_project_code), provinces (area_code) and
-- countries (country_code).
INSERT IGNORE INTO T_DIC_GROUP (ID, CODE, NAME, CREATE_TIME) VALUES
  ('default_project_code', 'default_project_code', '账套对应的报销项目代码', NOW()),
  ('area_code', 'area_code', '省份/区域', NOW()),
  ('country_code', 'country_code', '国家', NOW());
INSERT IGNORE INTO T_DIC_GROUP_ITEM (ID, GROUP_ID, CODE, NAME, VALUE, CREATE_TIME) VALUES
  ('area_code_110000', 'area_code', '110000', '北京市', '北京市', NOW()),
  ('area_code_310000', 'area_code', '310000', '上海市', '上海市', NOW()),
  ('area_code_440000', 'area_code', '440000', '广东省', '广东省', NOW()),
  ('country_code_CN', 'country_code', 'CN', '中国', '中国', NOW());

-- The code rules the reimbursement application (seq) and the JD invoice application (mark number) draw from.
INSERT IGNORE INTO T_GENERATE_CODE (ID, TARGET_CODE, PREFIX, START_CODE, MAX_CODE, STRATEGY) VALUES
  ('SYSTEM_REIMBURSEMENT_CODE', 'SYSTEM_REIMBURSEMENT_CODE', 'RB', '1', '99999', 'com.selbelor.base.codegenerator.service.impl.DateIncrementStrategy'),
  ('JD_INVOICE_NO', 'JD_INVOICE_NO', 'JI', '1', '99999', 'com.selbelor.base.codegenerator.service.impl.DateIncrementStrategy');
-- The number rule of deductions made through the deduction route (T_GENERATE_CODE of company.sql).
INSERT IGNORE INTO T_GENERATE_CODE (ID, TARGET_CODE, PREFIX, START_CODE, MAX_CODE, STRATEGY) VALUES
  ('DEDUCTION_NO_CODE', 'DEDUCTION_NO_CODE', 'KK', '1', '99999', 'com.selbelor.base.codegenerator.service.impl.DateIncrementStrategy');
