/*
 * Marks a batch of material file notices, chosen by id, as confirmed, and stamps the confirm time
 * and, when a user is given, that user's id and nick name. The notices are loaded first. The whole
 * batch is rejected if none match or if any one is already confirmed; otherwise every row matching
 * the same id criteria is updated in one call.
 */
package com.selbelor.base.material.command;

import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.MaterialFileNotice;
import com.selbelor.base.material.entity.MaterialFileNoticeExample;
import com.selbelor.base.material.service.MaterialFileNoticeService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Date;
import java.util.List;

public class ConfirmMaterialFileNoticeCmd extends BaseCommand {

    private List<String> ids;

    private User user;

    /**
     * The service is fetched from the Spring context when the command is constructed, so the
     * context must be running by then.
     */
    private MaterialFileNoticeService materialFileNoticeService = SpringContextHolder.getOneBean(MaterialFileNoticeService.class);

    public ConfirmMaterialFileNoticeCmd(List<String> ids, User user) {
        this.ids = ids;
        this.user = user;
    }

    @Override
    public Object execute(ICommandInvoker iCommandInvoker) {
        MaterialFileNoticeExample example = new MaterialFileNoticeExample();
        example.createCriteria().andIdIn(ids);
        List<MaterialFileNotice> list = materialFileNoticeService.queryAllObjByExample(example);
        // Ids that match no rows fail here, before anything is written.
        Assert.isNotEmpty(list, "不存在勾选数据，请刷新");

        list.stream().forEach(fileNotice -> {
            // All loaded rows are checked before the update, so one confirmed notice among five
            // selected stops all five from changing.
            if (fileNotice.getConfirmStatus() != null && fileNotice.getConfirmStatus().equals(Constant.YES_INT)) {
                throw new CommonException("存在已确认的物料文档");
            }
        });

        // This object carries only the confirm fields and is applied to every row matching the
        // example used for the lookup.
        MaterialFileNotice notice = new MaterialFileNotice();
        notice.setConfirmStatus(Constant.YES_INT);
        notice.setConfirmTime(new Date());
        if (user != null) {
            notice.setConfirmUserId(user.getId());
            notice.setConfirmUserName(user.getNickName());
        }
        materialFileNoticeService.modifyByExmaple(notice, example);
        return null;
    }
}
