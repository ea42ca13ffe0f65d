-- schedule: the jobs that ScheduleJobStarter puts on the Quartz scheduler at start, each run through
-- JobExecutor (the no-argument method JOB_METHOD of the Spring bean of type JOB_CLASS, when the
-- cron expression fires). A group that brings a job in adds its row here.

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
