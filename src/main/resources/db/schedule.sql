-- schedule: the jobs that ScheduleJobStarter puts on the Quartz scheduler at start, each run through
-- JobExecutor (the no-argument method JOB_METHOD of the Spring bean of type JOB_CLASS, when the
-- cron expression fires). A new scheduled job is a new row here.

CREATE TABLE IF NOT EXISTS T_SCHEDULE_JOB (
  JOB_CODE VARCHAR(64) NOT NULL,
  JOB_CLASS VARCHAR(255) NOT NULL,
  JOB_METHOD VARCHAR(255) NOT NULL,
  CRON_EXPRESSION VARCHAR(64) NOT NULL,
  PRIMARY KEY (JOB_CODE)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='定时任务';

-- msg: failed mails are sent again every minute
INSERT IGNORE INTO T_SCHEDULE_JOB (JOB_CODE, JOB_CLASS, JOB_METHOD, CRON_EXPRESSION)
VALUES ('MAIL_RESEND', 'com.selbelor.base.msg.mail.service.MailRecordService', 'checkerMailNoSend', '0 * * * * ?');

-- purchase: requisitions whose prepayment failed are reserved and prepaid again, every ten minutes
INSERT IGNORE INTO T_SCHEDULE_JOB (JOB_CODE, JOB_CLASS, JOB_METHOD, CRON_EXPRESSION)
VALUES ('PURCHASE_REQUISITION_PREPAY', 'com.selbelor.base.purchase.schedule.PurchaseRequisitionPrepayScheduleImpl', 'prepay', '0 0/10 * * * ?');

-- company: the branches, departments and users of the data cleaning are synced in full, every night
INSERT IGNORE INTO T_SCHEDULE_JOB (JOB_CODE, JOB_CLASS, JOB_METHOD, CRON_EXPRESSION)
VALUES ('BRANCH_AUTO_SYN', 'com.selbelor.base.datacleaning.service.BranchInfosService', 'autoSyn', '0 0 4 * * ?');

-- company: frozen suppliers whose unfreeze date has passed are qualified again, every night
INSERT IGNORE INTO T_SCHEDULE_JOB (JOB_CODE, JOB_CLASS, JOB_METHOD, CRON_EXPRESSION)
VALUES ('SUPPLIER_UNFREEZE', 'com.selbelor.base.company.service.CompanyService', 'updateSupplierUnfreeze', '0 1 0 * * ?');

-- contract: palettes past their end date (up to the day before) expire, and those ending in 31 days are
-- warned of, once a day at night
INSERT IGNORE INTO T_SCHEDULE_JOB (JOB_CODE, JOB_CLASS, JOB_METHOD, CRON_EXPRESSION)
VALUES ('PALETTE_EXPIRE', 'com.selbelor.base.palette.service.PaletteDetailedService', 'findExpiredPalette', '0 10 0 * * ?');

-- mould: mould life from the SAP receipts up to the day before, every night
INSERT IGNORE INTO T_SCHEDULE_JOB (JOB_CODE, JOB_CLASS, JOB_METHOD, CRON_EXPRESSION)
VALUES ('MOULD_LIFE_CALCULATE', 'com.selbelor.base.mould.master.service.MouldService', 'calculateMouldLifeTime', '0 20 0 * * ?');

-- mould: suppliers are reminded of the notices left unconfirmed past their date, every night
INSERT IGNORE INTO T_SCHEDULE_JOB (JOB_CODE, JOB_CLASS, JOB_METHOD, CRON_EXPRESSION)
VALUES ('MOULD_NOTICE_EXPIRED_CONFIRM', 'com.selbelor.base.mould.notice.service.MouldNoticeService', 'expiredConfirmImNotify', '0 30 4 * * ?');

-- purchase: suppliers are reminded of the published orders left unconfirmed past their reply time, every night
INSERT IGNORE INTO T_SCHEDULE_JOB (JOB_CODE, JOB_CLASS, JOB_METHOD, CRON_EXPRESSION)
VALUES ('PURCHASE_ORDER_OVERDUE_PUSH', 'com.selbelor.base.purchase.service.PurchaseOrderService', 'overduePush', '0 0 5 * * ?');

-- supply: JD delivery orders on the way take the state of their JD order, every night
INSERT IGNORE INTO T_SCHEDULE_JOB (JOB_CODE, JOB_CLASS, JOB_METHOD, CRON_EXPRESSION)
VALUES ('DELIVERY_JD_STATUS', 'com.selbelor.base.delivery.service.DeliveryOrderService', 'updateDeliveryOrderStatusByJingDong', '0 30 5 * * ?');
