/*
 * Manages change records from creation through approval, implementation, review and closing, and
 * also handles their links, exports and search. Incoming ChangeDTOs are copied onto Changes
 * entities by dto2entity, saved through IChangeDAO, and tied to a jBPM process whose id is kept on
 * the entity. changeAction routes a named action to the step methods, which set a status
 * dictionary item looked up by its dno code and then move the process on through processNext or
 * completeTask. Notices are built by change2TemplateVariableDTO and sent on new threads. The CSV
 * export path shares the instance fields workTime and cost between exportData and addexportColumn.
 */
package com.lantavio.itsm.change.service;

import com.lantavio.common.compass.dto.CompassQueryDTO;
import com.lantavio.common.compass.service.ICompassSearchService;
import com.lantavio.common.config.autoComplete.dto.AutoCompleteDTO;
import com.lantavio.common.config.category.dao.IEventCategoryDAO;
import com.lantavio.common.config.category.entity.EventCategory;
import com.lantavio.common.config.customfilter.service.IFilterService;
import com.lantavio.common.config.dictionary.dao.IDataDictionaryItemsDAO;
import com.lantavio.common.config.dictionary.entity.DataDictionaryItems;
import com.lantavio.common.config.serviceDirectory.dao.IServiceDirectoryDAO;
import com.lantavio.common.config.serviceDirectory.dto.ServiceDirectoryGridDTO;
import com.lantavio.common.config.serviceDirectory.entity.ServiceDirectory;
import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.exception.ApplicationException;
import com.lantavio.common.file.csv.CSVWriter;
import com.lantavio.common.helpdeskCommon.dto.RelatedRequestGridDTO;
import com.lantavio.common.jbpm.JbpmFacade;
import com.lantavio.common.jbpm.dao.IProcessUseDAO;
import com.lantavio.common.jbpm.entity.ProcessUse;
import com.lantavio.common.noticeRule.dto.NoticeInfoDTO;
import com.lantavio.common.noticeRule.dto.TemplateVariableDTO;
import com.lantavio.common.noticeRule.service.INoticeRuleService;
import com.lantavio.common.rules.DroolsFacade;
import com.lantavio.common.security.dao.IOrganizationDAO;
import com.lantavio.common.security.dao.IUserDAO;
import com.lantavio.common.security.entity.Organization;
import com.lantavio.common.security.entity.User;
import com.lantavio.common.tools.dao.IEventAttachmentDAO;
import com.lantavio.common.tools.dto.CostDTO;
import com.lantavio.common.tools.dto.EventAttachmentDTO;
import com.lantavio.common.tools.dto.HistoryRecordDTO;
import com.lantavio.common.tools.entity.EventAttachment;
import com.lantavio.common.tools.service.ICostService;
import com.lantavio.common.tools.service.IEventAttachmentService;
import com.lantavio.common.tools.service.IHistoryRecordService;
import com.lantavio.common.util.StringUtils;
import com.lantavio.itsm.change.dao.IApproveCommentDAO;
import com.lantavio.itsm.change.dao.IChangeDAO;
import com.lantavio.itsm.change.dto.ApproveCommentDTO;
import com.lantavio.itsm.change.dto.ApproveCommentGridDTO;
import com.lantavio.itsm.change.dto.ChangeCountResultDTO;
import com.lantavio.itsm.change.dto.ChangeDTO;
import com.lantavio.itsm.change.dto.ChangeDetailsDTO;
import com.lantavio.itsm.change.dto.ChangeGridDTO;
import com.lantavio.itsm.change.dto.ChangeQueryDTO;
import com.lantavio.itsm.change.entity.ApproveComment;
import com.lantavio.itsm.change.entity.Changes;
import com.lantavio.itsm.cim.dao.ICICategoryDAO;
import com.lantavio.itsm.cim.dao.ICIDAO;
import com.lantavio.itsm.cim.dto.CIGridDTO;
import com.lantavio.itsm.cim.entity.CI;
import com.lantavio.itsm.cim.entity.CICategory;
import com.lantavio.itsm.config.cab.dao.ICABMemberDAO;
import com.lantavio.itsm.config.cab.entity.CABMember;
import com.lantavio.itsm.itsop.itsopuser.dto.CustomerDataCountDTO;
import com.lantavio.itsm.itsop.itsopuser.service.IITSOPUserService;
import com.lantavio.itsm.problem.dao.IProblemDAO;
import com.lantavio.itsm.problem.dto.ProblemGridDTO;
import com.lantavio.itsm.problem.entity.Problems;
import com.lantavio.itsm.request.dao.IEventCountDAO;
import com.lantavio.itsm.request.dao.IRequestDAO;
import com.lantavio.itsm.request.dto.JbpmTaskVariablesEventDTO;
import com.lantavio.itsm.request.entity.EventCount;
import com.lantavio.itsm.request.entity.Request;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.compass.core.CompassHit;
import org.compass.core.support.search.CompassSearchResults;
import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.drools.runtime.rule.Activation;
import org.drools.runtime.rule.AgendaFilter;
import org.jbpm.api.ProcessInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class ChangeService implements IChangeService {

    @Autowired
    private IChangeDAO changeDAO;
    @Autowired
    private IUserDAO userDAO;
    @Autowired
    private IDataDictionaryItemsDAO dataDictionaryItemsDAO;
    /**
     * categoryDAO is read by dto2entity, while eventCategoryDAO below, of the same type, is read
     * by findEventCategorys.
     */
    @Autowired
    private IEventCategoryDAO categoryDAO;
    @Autowired
    private ICIDAO ciDAO;
    @Autowired
    private IServiceDirectoryDAO serviceDirectoryDAO;
    @Autowired
    private IApproveCommentDAO approveCommentDAO;
    @Autowired
    private JbpmFacade jbpmFacade;
    @Autowired
    private IRequestDAO requestDAO;
    @Autowired
    private IOrganizationDAO organizationDAO;
    @Autowired
    private INoticeRuleService noticeRuleService;
    @Autowired
    private IHistoryRecordService historyRecordService;
    @Autowired
    private IProblemDAO problemDAO;
    @Autowired
    private ICompassSearchService compassSearchService;
    @Autowired
    private IEventCategoryDAO eventCategoryDAO;
    @Autowired
    private IITSOPUserService itsopUserService;
    @Autowired
    private IProcessUseDAO processUseDAO;
    @Autowired
    private IEventAttachmentDAO eventAttachmentDAO;
    @Autowired
    private IFilterService filterService;
    @Autowired
    private ICABMemberDAO cabMemberDAO;
    @Autowired
    private ICostService costService;
    /**
     * Running totals for the export row being built. addexportColumn adds cost rows into them and
     * exportData resets both before each change. convertChangeToStringArray splits workTime by
     * 1440 and by 60, so it is counted in minutes.
     */
    private Long workTime = 0L;
    private Double cost = 0.00;
    @Autowired
    private ICICategoryDAO cicategoryDAO;

    @Autowired
    private IEventAttachmentService eventAttachmentService;

    @Autowired
    private IEventCountDAO eventCountDAO;

    /**
     * Created directly rather than injected; changeApproveFit asks it for a knowledge base on each
     * call.
     */
    private DroolsFacade droolsFacade = new DroolsFacade();
    /**
     * Each value selects a notice rule by its number when passed to
     * noticeRuleService.commonNotice.
     */
    private final static String NOTICE_NO_ASSIGN_TC = "notice_change_12";
    private final static String NOTICE_NO_APPROVE = "notice_change_13";
    private final static String NOTICE_NO_TC = "notice_change_14";
    private final static String NOTICE_NO_APPROVE_REFUSE = "notice_change_15";
    private final static String NOTICE_NO_CLOSE = "notice_change_16";
    private final static String NOTICE_NO_CLOSE_CMDB = "notice_change_17";
    private final static String NOTICE_NO_CONFLICT = "change_conflict_notice";
    /**
     * Values of the dno column, used to look up status items with findUniqueBy on dno; each
     * workflow step sets one of these as the change status.
     */
    private final static String CHANGE_IMPLEMENT = "change_implement";
    private final static String CHANGE_NEW = "change_new";
    private final static String CHANGE_APPROVAL = "change_approval";
    private final static String CHANGE_PLAN = "change_plan";
    private final static String CHANGE_REVIEW = "change_review";
    /**
     * useName of the ProcessUse row whose change process key starts a change's jBPM process, both
     * on creation and on reopen.
     */
    private final static String PROCESS_USE = "processUse";
    private final static String CHANGE_CLOSE = "change_close";

    /**
     * Finds one page of changes as grid rows. A category filter is widened to that category and
     * all of its descendants. When no company numbers are given, the list defaults to every
     * customer of qdto's last updater. The DAO's entity page is then converted in place, keeping
     * its paging totals. Example: category 5 with children 7 and 9, where 9 has child 12, becomes
     * categoryNos [5, 7, 9, 12].
     */
    @Transactional
    public PageDTO findPagerChange(ChangeQueryDTO qdto, int start, int limit, String sidx, String sord) {
        if (qdto != null && qdto.getCategoryNo() != null) {
            List<Long> longList = new ArrayList<Long>();

            findEventCategorys(qdto.getCategoryNo(), longList);

            // The ids are copied into an array for setCategoryNos. When no category is given,
            // categoryNos keeps whatever the caller set.
            if (longList != null && longList.size() > 0) {
                Long[] cnos = new Long[longList.size()];
                for (int i = 0; i < longList.size(); i++) {
                    cnos[i] = longList.get(i);
                }
                qdto.setCategoryNos(cnos);
            }
        }
        // A caller-supplied company list is kept; only a null list is replaced.
        if (qdto.getCompanyNos() == null) {
            qdto.setCompanyNos(itsopUserService.findMyAllCustomer(qdto.getLastUpdater()));
        }

        PageDTO pageDto = changeDAO.findPagerChange(qdto, start, limit, sidx, sord);
        // The DAO returns Changes entities in the data list. They are swapped for ChangeGridDTOs
        // so the caller receives DTOs, while the page number and total still come from the DAO
        // result.
        List<Changes> changes = (List<Changes>) pageDto.getData();
        List<ChangeGridDTO> grids = new ArrayList<ChangeGridDTO>(changes.size());
        for (Changes entity : changes) {
            ChangeGridDTO dto = new ChangeGridDTO();
            entity2dto(entity, dto);
            grids.add(dto);
        }
        pageDto.setData(grids);
        return pageDto;
    }

    /**
     * Appends eventId and then every descendant id to longList in pre-order, following
     * getParentChildren at each level. A null id adds nothing. A non-null id is looked up and its
     * category dereferenced, so it has to exist. No visited set is kept, so the walk depends on
     * the category tree having no cycles.
     */
    public void findEventCategorys(Long eventId, List<Long> longList) {
        if (eventId != null) {
            EventCategory eventCategory = eventCategoryDAO.findById(eventId);
            longList.add(eventId);
            List<EventCategory> children = eventCategory.getParentChildren();
            if (children != null && children.size() > 0) {
                for (EventCategory c : children) {
                    findEventCategorys(c.getEventId(), longList);
                }
            }
        }
    }

    /**
     * Does the same conversion as findPagerChange, but the page comes from a saved custom filter
     * identified by qdto's filterId. The cast requires the filter service to return Changes
     * entities. No category expansion or company default is applied on this path.
     */
    @Transactional
    public PageDTO findChangePagerByCustomFilter(ChangeQueryDTO qdto, int start, int limit, String sidx, String sord) {
        PageDTO pageDTO = filterService.findPageByFilter(qdto.getFilterId(), start, limit, sidx, sord);
        List<Changes> changes = (List<Changes>) pageDTO.getData();
        List<ChangeGridDTO> grids = new ArrayList<ChangeGridDTO>(changes.size());
        for (Changes entity : changes) {
            ChangeGridDTO dto = new ChangeGridDTO();
            entity2dto(entity, dto);
            grids.add(dto);
        }
        pageDTO.setData(grids);
        return pageDTO;
    }

    /**
     * Creates a change and starts its workflow, then returns the new eno. The approval rules run
     * on the DTO first, so dto2entity copies whatever needApprove value they leave. The entity is
     * saved before numbering, so it has an eno for attachments, history, the event count and the
     * process variables. The jBPM process starts with the DTO as variable dto. After that, three
     * kinds of notice are sent on background threads.
     */
    @Transactional
    public Long saveChange(ChangeDTO changeDto) {
        //规则是否需要审批
        Changes change = new Changes();

        changeApproveFit(changeDto);
        if (changeDto.isNeedApprove()) {
            //需要审批
            System.out.println(":::::::::::::::::::::::::::::这条变更需要审批");
        }

        // dto2entity runs on a fresh entity with no eno. It therefore records the creator string
        // and skips the change-number rewrite, because the new entity has no event category yet.
        dto2entity(changeDto, change);
        // The creator is resolved by login name. The user found here is also the source of the
        // full name used for attachments below.
        User user = userDAO.findUniqueBy("loginName", changeDto.getCreator());
        change.setCreatedBy(user);
        change.setCreateTime(new Date());
        // Every new change starts in the status whose dno is CHANGE_NEW, overriding any status
        // number that dto2entity applied.
        change.setStatus(dataDictionaryItemsDAO.findUniqueBy("dno", CHANGE_NEW));

        changeDAO.save(change);

        // dayChangeCount receives the event category's code rule, or an empty rule when the change
        // has no event category. The number is set after save, so the eno already exists.
        String codeRule = "";
        EventCategory eventCategory = change.getEventCategory();
        if (eventCategory != null) {
            codeRule = eventCategory.getCategoryCodeRule();
        }
        change.setChangeNo(changeDAO.dayChangeCount(codeRule));

        // Attachments are stored only when an attachment string was sent, linked to the new eno
        // under event type itsm.change.
        if (changeDto.getAttachmentStr() != null) {
            eventAttachmentService.saveEventAttachment(user.getFullName(), changeDto.getAids(), changeDto.getAttachmentStr(), change.getEno(), "itsm.change");
        }

        saveRecord(change.getEno(), "itsm.change", changeDto.getCreator(), changeDto.getActionName(), "");
        // The DTO becomes the process variable dto, so the technician's login name and the new eno
        // are copied onto it before the process starts.
        if (change.getTechnician() != null) {
            changeDto.setTechnicianName(change.getTechnician().getLoginName());
        }
        changeDto.setEno(change.getEno());

        Map variables = new HashMap();
        variables.put("dto", changeDto);
        // The change process key is read from the ProcessUse row named by PROCESS_USE. Any
        // exception from starting the process, including one from a missing ProcessUse row, is
        // reported as ERROR_PROCESS_DEFINDED.
        ProcessUse processUse = processUseDAO.findUniqueBy("useName", PROCESS_USE);
        try {
            String pid = jbpmFacade.startProcessAndNext(processUse.getChangeProcessKey(), variables);
            change.setPid(pid);
        } catch (Exception e) {
            throw new ApplicationException("ERROR_PROCESS_DEFINDED", "流程没找到！");
        }

        // change2TemplateVariableDTO reloads the saved change through findChangeInfo, so the
        // template sees the persisted values rather than the raw DTO.
        NoticeInfoDTO noticeInfoDto = new NoticeInfoDTO();
        noticeInfoDto.setTemplateVariableDTO(this.change2TemplateVariableDTO(changeDto.getEno(), null));
        noticeInfoDto.setNoticeRuleNo(NOTICE_NO_TC);

        // Spring binds a transaction to the calling thread, so each notice thread runs outside
        // this method's transaction, and saveChange returns without waiting for delivery.
        final NoticeInfoDTO nd = noticeInfoDto;
        //创建change变更发布Notice通知
        new Thread() {
            public void run() {
                noticeRuleService.commonNotice(nd);
            }
        }.start();

        // The conflict notice is sent only when the DTO's action is set. Its remark carries the
        // DTO's changeAction value.
        if (changeDto.getAction() != null) {
            final NoticeInfoDTO ndAction = new NoticeInfoDTO();
            ndAction.setTemplateVariableDTO(this.change2TemplateVariableDTO(changeDto.getEno(), changeDto.getChangeAction()));
            ndAction.setNoticeRuleNo(NOTICE_NO_CONFLICT);
            //创建change变更发布Notice通知
            new Thread() {
                public void run() {
                    noticeRuleService.commonNotice(ndAction);
                }
            }.start();
        }
        // One EventCount row is stored for the new change, keyed by eno and the itsm.change type.
        EventCount eventCount = new EventCount();
        eventCount.setEno(change.getEno());
        eventCount.setType("itsm.change");
        eventCountDAO.save(eventCount);

        // The assignment notice is addressed to the technician's user id when a technician was
        // given; otherwise no user number is set on it.
        NoticeInfoDTO noticeInfo = new NoticeInfoDTO();
        noticeInfo.setTemplateVariableDTO(this.change2TemplateVariableDTO(change.getEno(), null));
        noticeInfo.setNoticeRuleNo(NOTICE_NO_ASSIGN_TC);
        if (change.getTechnician() != null) {
            noticeInfo.setUserNo(change.getTechnician().getUserId());
        }
        final NoticeInfoDTO nds = noticeInfo;
        //创建change变更发布Notice通知
        new Thread() {
            public void run() {
                noticeRuleService.commonNotice(nds);
            }
        }.start();
        return change.getEno();
    }

    /**
     * Opens a new stateful Drools session and inserts the DTO as the only fact. It fires just the
     * rules whose package is com.drools.drl.changeApprova, then disposes the session. Nothing is
     * returned; the only output is what those rules change on the DTO itself.
     */
    @Transactional
    public void changeApproveFit(ChangeDTO changeDto) {
        KnowledgeBase kbase = droolsFacade.getKnowledgeBase();
        StatefulKnowledgeSession ksession = kbase.newStatefulKnowledgeSession();
        ksession.insert(changeDto);
        ksession.fireAllRules(new changeRuleFilter("com.drools.drl.changeApprova"));
        ksession.dispose();
    }

    /**
     * AgendaFilter that lets a rule activation fire only when its rule's package name, trimmed,
     * equals one of the names given to the constructor. The match is exact, so a rule in
     * com.drools.drl.changeApprova.sub is rejected when only com.drools.drl.changeApprova is
     * listed.
     */
    class changeRuleFilter implements AgendaFilter {
        private List<String> rulePackageNameList;

        public changeRuleFilter(String... rulePackageNames) {
            this.rulePackageNameList = Arrays.asList(rulePackageNames);
        }

        public boolean accept(Activation activation) {
            String rname = activation.getRule().getPackageName().trim();
            if (this.rulePackageNameList.contains(rname)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Updates an existing change from the DTO. dto2entity overwrites every mapped field, so a null
     * in the DTO clears the matching value. The creator is kept because the loaded entity already
     * has an eno. After the merge, a history record titled with the DTO's action name and with
     * details Edit Change is written.
     */
    @Transactional
    public void editChange(ChangeDTO changeDto) {
        Changes change = changeDAO.findById(changeDto.getEno(), null);
        dto2entity(changeDto, change);
        if (changeDto.getOrgNo() != null) {
            change.setAssigneeGroup(
                    organizationDAO.findById(changeDto.getOrgNo()));
        }
        changeDAO.merge(change);
        //变更历史记录
        saveRecord(change.getEno(), "itsm.change", changeDto.getCreator(), changeDto.getActionName(), "Edit Change");
    }

    /**
     * Builds a history record for the given event, stamps it with the current time and hands it to
     * the history service. saveChange and editChange use it.
     */
    private void saveRecord(Long eno, String eventType, String creator, String actionName, String logDetails) {
        HistoryRecordDTO historyRecordDto = new HistoryRecordDTO();
        historyRecordDto.setEno(eno);
        historyRecordDto.setEventType(eventType);
        historyRecordDto.setCreatedTime(new Date());
        historyRecordDto.setOperator(creator);
        historyRecordDto.setLogTitle(actionName);
        historyRecordDto.setLogDetails(logDetails);
        historyRecordService.saveHistoryRecord(historyRecordDto);
    }

    /**
     * Unlike editChange, this writes only the plan fields present in the DTO. A null effect,
     * online plan, return plan or checklist leaves the stored value in place, while an empty
     * string still overwrites it.
     */
    @Transactional
    public void saveChangePlan(ChangeDTO changeDto) {
        Changes change = changeDAO.findById(changeDto.getEno());
        if (changeDto.getEffect() != null) {
            change.setEffect(changeDto.getEffect());
        }
        if (changeDto.getOnLinePlan() != null) {
            change.setOnLinePlan(changeDto.getOnLinePlan());
        }
        if (changeDto.getReturnPlan() != null) {
            change.setReturnPlan(changeDto.getReturnPlan());
        }
        if (changeDto.getChecklist() != null) {
            change.setChecklist(changeDto.getChecklist());
        }
        changeDAO.merge(change);
    }

    /**
     * Deletion is delegated entirely to the DAO; no history record or notice is produced here.
     */
    @Transactional
    public void deleteChange(Long[] ids) {
        changeDAO.deleteByIds(ids);
    }

    /**
     * Fills the detail view used by findChangeInfo and, through it, by every notice template. Each
     * reference is copied only when present, so absent ones leave the DTO fields at their
     * defaults.
     */
    public void entity2dto(ChangeDetailsDTO changeDto, Changes change) {
        changeDto.setEno(change.getEno());
        changeDto.setChangeNo(change.getChangeNo());
        changeDto.setEtitle(change.getEtitle());
        changeDto.setEdesc(change.getEdesc());
        changeDto.setPlanStartTime(change.getPlanStartTime());
        changeDto.setPlanEndTime(change.getPlanEndTime());
        changeDto.setActualStartTime(change.getActualStartTime());
        changeDto.setActualEndTime(change.getActualEndTime());
        changeDto.setCreator(change.getCreator());
        changeDto.setNeedApprove(change.isNeedApprove());

        // The raw creator string set above is replaced by the creating user's full name whenever
        // createdBy is set.
        User createdBy = change.getCreatedBy();
        if (null != createdBy) {
            changeDto.setCreator(createdBy.getFullName());
            changeDto.setUserPhone(createdBy.getPhone());
        }

        changeDto.setCreateTime(change.getCreateTime());
        changeDto.setPid(change.getPid());
        changeDto.setChangeEnd(change.isChangeEnd());

        changeDto.setEffect(change.getEffect());
        changeDto.setOnLinePlan(change.getOnLinePlan());
        changeDto.setReturnPlan(change.getReturnPlan());
        changeDto.setChecklist(change.getChecklist());

        User technician = change.getTechnician();
        if (null != technician) {
            changeDto.setTechnicianNo(technician.getUserId());
            changeDto.setTechnicianName(technician.getFullName());
        }
        Organization assigneeGroup = change.getAssigneeGroup();
        if (null != assigneeGroup) {
            changeDto.setOrgNo(assigneeGroup.getOrgNo());
            changeDto.setOrgName(assigneeGroup.getOrgName());
        }
        EventCategory category = change.getCategory();
        if (null != category) {
            changeDto.setCategoryNo(category.getEventId());
            changeDto.setCategoryName(category.getEventName());
            changeDto.setCategoryRoot(category.getCategoryRoot());
        }
        // The event category is copied after the category. When both are set, the DTO ends up
        // holding the event category's id, name and root.
        EventCategory eventCategory = change.getEventCategory();
        if (null != eventCategory) {
            changeDto.setCategoryNo(eventCategory.getEventId());
            changeDto.setCategoryName(eventCategory.getEventName());
            changeDto.setCategoryRoot(eventCategory.getCategoryRoot());
        }
        DataDictionaryItems effectRange = change.getEffectRange();
        if (null != effectRange) {
            changeDto.setEffectRangeNo(effectRange.getDcode());
            changeDto.setEffectRangeName(effectRange.getDname());
        }
        DataDictionaryItems priority = change.getPriority();
        if (null != priority) {
            changeDto.setPriorityNo(priority.getDcode());
            changeDto.setPriorityName(priority.getDname());
        }
        DataDictionaryItems seriousness = change.getSeriousness();
        if (null != seriousness) {
            changeDto.setSeriousnessNo(seriousness.getDcode());
            changeDto.setSeriousnessName(seriousness.getDname());
        }
        DataDictionaryItems status = change.getStatus();
        if (null != status) {
            changeDto.setStatusName(status.getDname());
            changeDto.setStatusNo(status.getDcode());
            changeDto.setStatusCode(status.getDno());
        }

        if (null != change.getCis()) {
            List<CIGridDTO> cis = new ArrayList<CIGridDTO>();
            for (CI entity : change.getCis()) {
                CIGridDTO cigDto = new CIGridDTO();
                cigDto.setCiId(entity.getCiId());
                cigDto.setCino(entity.getCino());
                cigDto.setCiname(entity.getCiname());
                if (null != entity.getStatus()) {
                    cigDto.setStatus(entity.getStatus().getDname());
                }
                if (null != entity.getCategory()) {
                    cigDto.setCategoryName(entity.getCategory().getCname());
                }
                cis.add(cigDto);
            }
            changeDto.setCigDTO(cis);
        }

        // An empty or missing service directory list is reported as null rather than as an empty
        // list.
        if (null != change.getServiceDirectory() && change.getServiceDirectory().size() > 0) {
            List<ServiceDirectoryGridDTO> sdgs = new ArrayList<ServiceDirectoryGridDTO>();
            for (ServiceDirectory entity : change.getServiceDirectory()) {
                ServiceDirectoryGridDTO sdgDto = new ServiceDirectoryGridDTO();
                sdgDto.setServiceDirectoryId(entity.getServiceDirectoryId());
                sdgDto.setServiceDirectoryName(entity.getServiceDirectoryName());
                sdgDto.setServiceDirectoryDesc(entity.getDescription());
                sdgs.add(sdgDto);
            }
            changeDto.setSdgDTO(sdgs);
        } else {
            changeDto.setSdgDTO(null);
        }
        //获取审批历史记录
        if (null != change.getApproveComments()) {
            // Each approval slot contributes only its approver's login name and agreed flag. The
            // approver is dereferenced, so every slot here needs one.
            List<ApproveCommentDTO> acs = new ArrayList<ApproveCommentDTO>();
            for (ApproveComment ac : change.getApproveComments()) {
                ApproveCommentDTO acDto = new ApproveCommentDTO();
                acDto.setApprover(ac.getApprover().getLoginName());
                acDto.setAgreed(ac.getAgreed());
                acs.add(acDto);
            }
            changeDto.setApproveComments(acs);
        }
        //获取公司名
        Long companyNo = change.getCompanyNo();
        // The company name is looked up only for a positive company number. Zero, negative or null
        // numbers leave the company fields unset, and so does an id with no organization.
        if (null != companyNo && companyNo > 0) {
            Organization org = organizationDAO.findById(companyNo);
            if (null != org) {
                changeDto.setCompanyName(org.getOrgName());
                changeDto.setCompanyNo(org.getOrgNo());
            }
        }
        //changeObject
        CICategory ciCategory = change.getChangeObject();
        if (ciCategory != null) {
            changeDto.setChangeObjectName(ciCategory.getCname());
            changeDto.setChangeObjectNo(ciCategory.getCno());
        }

    }

    /**
     * Fills a grid row for list pages, search results and related-change lists. The row carries a
     * code and a name for each reference, the company name looked up by number, and the change's
     * CIs flattened into one string.
     */
    public void entity2dto(Changes entity, ChangeGridDTO dto) {
        dto.setEno(entity.getEno());
        dto.setEdesc(entity.getEdesc());
        dto.setChangeNo(entity.getChangeNo());
        dto.setEtitle(entity.getEtitle());
        dto.setCreateTime(entity.getCreateTime());
        dto.setActualEndTime(entity.getActualEndTime());
        dto.setPlanStartTime(entity.getPlanStartTime());
        dto.setPlanEndTime(entity.getPlanEndTime());
        dto.setActualStartTime(entity.getActualStartTime());
        User createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            dto.setCreator(createdBy.getFullName());
        }
        User technician = entity.getTechnician();
        if (null != technician) {
            dto.setTechnician(technician.getUserId());
            dto.setTechnicianName(technician.getFullName());
        }

        Organization assigneeGroup = entity.getAssigneeGroup();
        if (null != assigneeGroup) {
            dto.setOrgNo(assigneeGroup.getOrgNo());
            dto.setOrgName(assigneeGroup.getOrgName());
        }

        EventCategory category = entity.getCategory();
        if (null != category) {
            dto.setCategory(category.getEventId());
            dto.setCategoryName(category.getEventName());
        }

        DataDictionaryItems effectRange = entity.getEffectRange();
        if (null != effectRange) {
            dto.setEffectRange(effectRange.getDcode());
            dto.setEffectRangeName(effectRange.getDname());
        }

        DataDictionaryItems priority = entity.getPriority();
        if (null != priority) {
            dto.setPriority(priority.getDcode());
            dto.setPriorityName(priority.getDname());
        }

        DataDictionaryItems seriousness = entity.getSeriousness();
        if (null != seriousness) {
            dto.setSeriousness(seriousness.getDcode());
            dto.setSeriousnessName(seriousness.getDname());
        }

        DataDictionaryItems status = entity.getStatus();
        if (null != status) {
            dto.setStatusName(status.getDname());
            dto.setStatus(status.getDcode());
            dto.setStatusDno(status.getDno());
        }
        //获取公司名
        Long companyNo = entity.getCompanyNo();
        if (null != companyNo && companyNo > 0) {
            Organization org = organizationDAO.findById(companyNo);
            if (null != org) {
                dto.setCompanyName(org.getOrgName());
                dto.setCompanyNo(org.getOrgNo());
            }
        }

        //changeObject
        CICategory ciCategory = entity.getChangeObject();
        if (ciCategory != null) {
            dto.setChangeObjectName(ciCategory.getCname());
        }

        //add cis
        List<CI> cis = entity.getCis();
        // CI names are joined with commas; for example, web01 then db02 becomes web01,db02. The
        // empty-buffer test decides whether a comma goes first. As a result, a CI whose name is
        // the empty string leaves the buffer empty, and the following name is appended without a
        // comma.
        if (cis != null && cis.size() > 0) {
            StringBuffer sb = new StringBuffer("");
            for (CI ci : cis) {
                if (sb.toString().equals("")) {
                    sb.append(ci.getCiname());
                } else {
                    sb.append("," + ci.getCiname());
                }
            }
            dto.setRelatedCIs(sb.toString());
        }

    }

    /**
     * Copies a DTO onto an entity, resolving every reference number through its DAO. Each
     * reference is replaced on every call, and a null number clears the field, so callers must
     * send the full set of values. Related requests given here are also flagged as converted to a
     * change.
     */
    public void dto2entity(ChangeDTO changeDto, Changes change) {
        change.setEtitle(changeDto.getEtitle());
        change.setEdesc(changeDto.getEdesc());
        change.setPlanStartTime(changeDto.getPlanStartTime());
        change.setPlanEndTime(changeDto.getPlanEndTime());
        change.setCompanyNo(changeDto.getCompanyNo());

        change.setEffect(changeDto.getEffect());
        change.setOnLinePlan(changeDto.getOnLinePlan());
        change.setReturnPlan(changeDto.getReturnPlan());
        change.setChecklist(changeDto.getChecklist());
        change.setNeedApprove(changeDto.isNeedApprove());
        // The creator string is written only for an entity not yet saved, so edits keep the
        // original creator.
        if (change.getEno() == null) {
            change.setCreator(changeDto.getCreator());
        }

        if (changeDto.getTechnicianNo() != null) {
            change.setTechnician(userDAO.findById(changeDto.getTechnicianNo()));
        } else {
            change.setTechnician(null);
        }

        if (changeDto.getOrgNo() != null) {
            change.setAssigneeGroup(organizationDAO.findById(changeDto.getOrgNo()));
        } else {
            change.setAssigneeGroup(null);
        }

        if (changeDto.getEffectRangeNo() != null) {
            change.setEffectRange(dataDictionaryItemsDAO.findById(changeDto.getEffectRangeNo()));
        } else {
            change.setEffectRange(null);
        }

        if (changeDto.getPriorityNo() != null) {
            change.setPriority(dataDictionaryItemsDAO.findById(changeDto.getPriorityNo()));
        } else {
            change.setPriority(null);
        }

        if (changeDto.getSeriousnessNo() != null) {
            change.setSeriousness(dataDictionaryItemsDAO.findById(changeDto.getSeriousnessNo()));
        } else {
            change.setSeriousness(null);
        }

        if (changeDto.getStatusNo() != null) {
            change.setStatus(dataDictionaryItemsDAO.findById(changeDto.getStatusNo()));
        } else {
            change.setStatus(null);
        }

        // When a category is given, both category and eventCategory point to it. Without one,
        // category is cleared but eventCategory keeps its previous value.
        if (changeDto.getCategoryNo() != null) {
            EventCategory eventCategory = change.getEventCategory();
            EventCategory category = categoryDAO.findById(changeDto.getCategoryNo());
            //已有分类且新分类有编码规则时，用新分类的规则替换编号前缀
            if (eventCategory != null && category != null && StringUtils.hasText(category.getCategoryCodeRule())) {
                // The prefix is everything before the last hyphen of the current number, so the
                // number must contain a hyphen. Example: with number OLD-0007 and code rule NET,
                // the prefix is OLD and the result is NET-0007. replaceAll reads the prefix as a
                // regular expression and replaces every match, not only the leading one.
                String eventCode = change.getChangeNo();
                eventCode = eventCode.replaceAll(eventCode.substring(0, eventCode.lastIndexOf("-")), category.getCategoryCodeRule());
                change.setChangeNo(eventCode);
            }

            change.setCategory(category);
            change.setEventCategory(category);
        } else {
            change.setCategory(null);
        }

        if (changeDto.getCis() != null) {
            change.setCis(ciDAO.findByIds(changeDto.getCis()));
        } else {
            change.setCis(null);
        }

        if (changeDto.getServiceDirectory() != null) {
            change.setServiceDirectory(serviceDirectoryDAO.findByIds(changeDto.getServiceDirectory()));
        } else {
            change.setServiceDirectory(null);
        }
        //新建关联请求 根据id找关联requestId
        if (changeDto.getRequestNos() != null) {
            // Each request found is marked as converted to a change. An empty result still
            // replaces the relation with the empty list.
            List<Request> requests = requestDAO.findByIds(changeDto.getRequestNos());
            change.setRelatedRequest(requests);
            if (requests != null && requests.size() > 0) {
                change.setRelatedRequest(requests);
                for (Request rq : requests) {
                    rq.setIsConvertdToChange(true);
                }
            }
        } else {
            change.setRelatedRequest(null);
        }
        if (changeDto.getProblemNos() != null) {
            change.setRelatedProblems(problemDAO.findByIds(changeDto.getProblemNos()));
        } else {
            change.setRelatedProblems(null);
        }

        if (changeDto.getChangeObjectNo() != null) {
            change.setChangeObject(cicategoryDAO.findById(changeDto.getChangeObjectNo()));
        } else {
            change.setChangeObject(null);
        }

    }

    /**
     * Loads the detail view of one change; a missing change yields an empty DTO, not null. The
     * assignee and task id are echoed from the query. The process's available outcomes are added
     * only while the change is open and has a process id.
     */
    @Transactional
    public ChangeDetailsDTO findChangeInfo(ChangeQueryDTO qdto) {
        ChangeDetailsDTO changeDetailsDto = new ChangeDetailsDTO();
        Changes change = changeDAO.findById(qdto.getEno());
        if (null != change) {
            entity2dto(changeDetailsDto, change);
            changeDetailsDto.setAssignee(qdto.getAssignee());
            changeDetailsDto.setTaskId(qdto.getTaskId());
            if (!change.isChangeEnd() && change.getPid() != null) {
                changeDetailsDto.setOutcomesSet(jbpmFacade.getOutcomes(change.getPid()));
            }
        }
        return changeDetailsDto;
    }

    /**
     * Adds one approval slot per CAB member id to the change, and returns without doing anything
     * when input is missing. When the change has no list, the first id creates it, and later ids
     * take the append branch, which checks the existing slots' approvers before adding. Each new
     * slot is saved before it is attached, and the change is merged once at the end.
     */
    @Transactional
    public void addApproveComment(ApproveCommentDTO acDto) {
        if (acDto == null || acDto.getCabMemberId() == null || acDto.getCabMemberId().length <= 0 || acDto.getEno() == null) {
            return;
        }
        Changes change = changeDAO.findById(acDto.getEno());
        for (Long cabMemberId : acDto.getCabMemberId()) {
            if (change.getApproveComments() == null) {
                ApproveComment ac = new ApproveComment();
                // In this branch, a missing member or approver still yields a saved slot, just
                // without that person set.
                CABMember cabMember = cabMemberDAO.findById(cabMemberId);
                if (cabMember != null && cabMember.getApprovalMember() != null) {
                    ac.setApprover(cabMember.getApprovalMember());
                }
                if (cabMember != null && cabMember.getDelegateMember() != null) {
                    ac.setAlternate(cabMember.getDelegateMember());
                }
                approveCommentDAO.save(ac);
                List<ApproveComment> cms = new ArrayList<ApproveComment>();
                cms.add(ac);
                change.setApproveComments(cms);
            } else {
                boolean result = true;
                CABMember cabMembers = cabMemberDAO.findById(cabMemberId);
                if (change.getApproveComments() != null) {
                    for (ApproveComment aco : change.getApproveComments()) {
                        if (aco.getApprover().getUserId() == cabMembers.getApprovalMember().getUserId()) {
                            result = false;
                        }
                    }
                }
                if (result) {
                    ApproveComment ac = new ApproveComment();
                    if (cabMembers.getApprovalMember() != null) {
                        ac.setApprover(cabMembers.getApprovalMember());
                    }
                    if (cabMembers.getDelegateMember() != null) {
                        ac.setAlternate(cabMembers.getDelegateMember());
                    }
                    approveCommentDAO.save(ac);
                    change.getApproveComments().add(ac);
                }
            }
        }
        changeDAO.merge(change);
    }

    /**
     * Records one approver's decision and comment and stamps the approval time with the current
     * time. The change's status is not re-evaluated here.
     */
    @Transactional
    public void editApproveComment(ApproveCommentDTO acDto) {
        ApproveComment ac = approveCommentDAO.findById(acDto.getAcId());
        ac.setAgreed(acDto.getAgreed());
        ac.setComment(acDto.getComment());
        ac.setApproverTime(new Date());
        approveCommentDAO.merge(ac);
    }

    /**
     * Removes approval slots from the change's list before deleting them, merging the change after
     * each removal. This way the change no longer refers to those rows when deleteAll runs. Ids
     * without a slot are skipped, and a null or empty id array does nothing.
     */
    @Transactional
    public void deleteApproveComment(Long changeId, Long[] ids) {
        Changes change = changeDAO.findById(changeId);
        if (ids != null && ids.length > 0) {
            List<ApproveComment> acs = new ArrayList<ApproveComment>();
            for (Long id : ids) {
                ApproveComment ac = approveCommentDAO.findById(id);
                if (ac != null) {
                    acs.add(ac);
                    if (change.getApproveComments().contains(ac)) {
                        change.getApproveComments().remove(ac);
                    }
                    changeDAO.merge(change);

                }
            }
            approveCommentDAO.deleteAll(acs);
        }
    }

    /**
     * Returns every approval slot of the change at once. start is stored as the page number, but
     * nothing is skipped, and totalSize is the full count. A null changeId, or a change without a
     * list, gives an empty PageDTO.
     */
    @Transactional
    public PageDTO findAllApporveComment(Long changeId, int start, int limit) {
        PageDTO pageDto = new PageDTO();
        if (changeId != null) {
            Changes change = changeDAO.findById(changeId);
            if (change.getApproveComments() != null) {
                List<ApproveCommentGridDTO> acgDtos = new ArrayList<ApproveCommentGridDTO>();
                for (ApproveComment ac : change.getApproveComments()) {
                    ApproveCommentGridDTO acgDto = new ApproveCommentGridDTO();
                    acgDto.setAcId(ac.getAcId());
                    acgDto.setAgreed(ac.getAgreed());
                    acgDto.setApprover(ac.getApprover().getLoginName());
                    acgDto.setApproverFullName(ac.getApprover().getFullName());
                    acgDto.setApproverNo(ac.getApprover().getUserId());
                    acgDto.setApproverTime(ac.getApproverTime());
                    acgDto.setComment(ac.getComment());
                    if (ac.getAlternate() != null) {
                        acgDto.setAlternate(ac.getAlternate().getLoginName());
                        acgDto.setAlternateNo(ac.getAlternate().getUserId());
                    }
                    acgDtos.add(acgDto);
                }
                pageDto.setData(acgDtos);
                pageDto.setPage(start);
                pageDto.setTotalSize(acgDtos.size());
            }

        }
        return pageDto;
    }

    /**
     * Fills the DTO placed into the process as variable dto when approval is submitted or voted
     * on. Status, priority and the other dictionary references are carried as codes only, and the
     * technician by login name. The approver count is set only when there is at least one slot.
     */
    public void entity2dto(ChangeDTO changeDto, Changes change) {
        changeDto.setEno(change.getEno());
        changeDto.setChangeNo(change.getChangeNo());
        changeDto.setEtitle(change.getEtitle());
        changeDto.setEdesc(change.getEdesc());
        changeDto.setPlanStartTime(change.getPlanStartTime());
        changeDto.setPlanEndTime(change.getPlanEndTime());
        changeDto.setCreator(change.getCreator());
        changeDto.setCreateTime(change.getCreateTime());
        changeDto.setPid(change.getPid());
        if (change.getApproveComments() != null && change.getApproveComments().size() > 0) {
            // Long.parseLong of the size's string form gives the same number as the int size; for
            // example, 3 slots yield 3L.
            changeDto.setApproverNum(Long.parseLong(change.getApproveComments().size() + ""));
        }
        changeDto.setApproval(change.isApproval());

        if (change.getTechnician() != null) {
            changeDto.setTechnicianNo(change.getTechnician().getUserId());
            changeDto.setTechnicianName(change.getTechnician().getLoginName());
        }
        if (change.getEffectRange() != null) {
            changeDto.setEffectRangeNo(change.getEffectRange().getDcode());
        }
        if (change.getPriority() != null) {
            changeDto.setPriorityNo(change.getPriority().getDcode());
        }
        if (change.getSeriousness() != null) {
            changeDto.setSeriousnessNo(change.getSeriousness().getDcode());
        }
        if (change.getStatus() != null) {
            changeDto.setStatusNo(change.getStatus().getDcode());
        }
        if (change.getCategory() != null) {
            changeDto.setCategoryNo(change.getCategory().getEventId());
        }
        //获得审批历史记录
        if (change.getApproveComments() != null) {
            List<ApproveCommentGridDTO> acgDto = new ArrayList<ApproveCommentGridDTO>();
            for (ApproveComment ac : change.getApproveComments()) {
                ApproveCommentGridDTO acg = new ApproveCommentGridDTO();
                acg.setAcId(ac.getAcId());
                acg.setApprover(ac.getApprover().getLoginName());
                acgDto.add(acg);
            }
            changeDto.setApproveCommentDTO(acgDto);
        }

        changeDto.setEffect(change.getEffect());
        changeDto.setOnLinePlan(change.getOnLinePlan());
        changeDto.setReturnPlan(change.getReturnPlan());
        changeDto.setChecklist(change.getChecklist());

        if (change.getChangeObject() != null) {
            changeDto.setChangeObjectName(change.getChangeObject().getCname());
            changeDto.setChangeObjectNo(change.getChangeObject().getCno());
        }

    }

    //全部审批通过时返回true
    public boolean ifApproverAllPass(List<ApproveComment> acs) {
        // True only when no slot is pending (agreed null) or refused; a null or empty list counts
        // as passed. Example: [true, null] gives false and [true, true] gives true.
        boolean result = true;
        if (acs != null) {
            for (ApproveComment ac : acs) {
                if (ac.getAgreed() == null) {
                    result = false;
                } else if (!ac.getAgreed()) {
                    result = false;
                }
            }
        }
        return result;
    }

    //所有审批委员都审批过了返回true
    public boolean ifApproverAllDo(List<ApproveComment> acs) {
        // True when every slot has a decision, whether agreed or refused; a null or empty list
        // gives true. Example: [false, true] gives true, while [true, null] gives false.
        boolean result = true;
        if (acs != null) {
            for (ApproveComment ac : acs) {
                if (ac.getAgreed() == null) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 任务
     */
    @Transactional
    public void changeAction(ChangeDTO changeDto, ApproveCommentDTO acDto, HistoryRecordDTO hrDTO) {
        // Runs a named workflow action. The history record is written first for every action, then
        // the action string is compared with each known name. The names are distinct, so at most
        // one branch runs, and an unknown name leaves only the history record. Names are matched
        // exactly as spelled, including assingeeTechnician.
        this.saveHistoryRecord(changeDto.getEno(), hrDTO);
        if (changeDto.getChangeAction().equals("assingeeTechnician")) {
            assigneeTechnicianAction(changeDto);
        }
        // Planning starts here. The status becomes CHANGE_PLAN, and the actual start time is set
        // only if it is still empty. The process is not advanced by this action.
        if (changeDto.getChangeAction().equals("startChangePlan")) {
            Changes change = changeDAO.findById(changeDto.getEno());
            change.setStatus(dataDictionaryItemsDAO.findUniqueBy("dno", CHANGE_PLAN));
            if (change.getActualStartTime() == null) {
                change.setActualStartTime(new Date());
            }
            changeDAO.merge(change);
        }
        if (changeDto.getChangeAction().equals("submitApprover")) {
            submitApproverAction(changeDto);
        }
        if (changeDto.getChangeAction().equals("startImplement")) {
            startImplement(changeDto);
        }
        if (changeDto.getChangeAction().equals("memberApprover")) {
            memberApproverAction(changeDto, acDto);
        }
        // Implementation is done here. The status moves to CHANGE_REVIEW, and the process takes
        // the transition named 复审 from its current activity.
        if (changeDto.getChangeAction().equals("implementComplete")) {
            Changes change = changeDAO.findById(changeDto.getEno());
            change.setStatus(dataDictionaryItemsDAO.findUniqueBy("dno", CHANGE_REVIEW));
            changeDAO.merge(change);
            processNext(changeDto.getPid(), "复审");
        }
        if (changeDto.getChangeAction().equals("review")) {
            reviewAction(changeDto);
        }
        // Reopen restarts the workflow with a new process instance. The status returns to
        // CHANGE_NEW and the actual times and end flag are cleared. Every approval slot keeps its
        // approver but loses its decision, time and comment. Unlike in saveChange, an error while
        // starting the process is not wrapped in an ApplicationException.
        if (changeDto.getChangeAction().equals("reopen")) {
            Changes change = changeDAO.findById(changeDto.getEno());
            change.setStatus(dataDictionaryItemsDAO.findUniqueBy("dno", CHANGE_NEW));
            if (change.getTechnician() != null) {
                changeDto.setTechnicianName(change.getTechnician().getLoginName());
            }
            changeDto.setEno(change.getEno());

            Map variables = new HashMap();
            variables.put("dto", changeDto);
            ProcessUse processUse = processUseDAO.findUniqueBy("useName", PROCESS_USE);
            String pid = jbpmFacade.startProcessAndNext(processUse.getChangeProcessKey(), variables);
            change.setPid(pid);
            change.setActualStartTime(null);
            change.setActualEndTime(null);
            change.setChangeEnd(false);
            if (change.getApproveComments() != null && change.getApproveComments().size() > 0) {
                for (ApproveComment ac : change.getApproveComments()) {
                    ac.setAgreed(null);
                    ac.setApproverTime(null);
                    ac.setComment(null);
                    approveCommentDAO.merge(ac);
                }
            }
            changeDAO.merge(change);


        }
    }


    /**
     * 分配变更技术人员
     */
    @Transactional
    public void assigneeTechnicianAction(ChangeDTO changeDto) {
        // Assigns the change when an eno is given. A null technician number keeps the current
        // technician, but a null group number clears the group. The actual start time is filled at
        // the first assignment only. The assignment notice goes to the technician number from the
        // DTO.
        if (changeDto.getEno() != null) {
            Changes change = changeDAO.findById(changeDto.getEno());
            if (changeDto.getTechnicianNo() != null) {
                change.setTechnician(
                        userDAO.findById(changeDto.getTechnicianNo()));
            }
            if (change.getActualStartTime() == null) {
                change.setActualStartTime(new Date());
            }

            if (changeDto.getOrgNo() != null) {
                change.setAssigneeGroup(
                        organizationDAO.findById(changeDto.getOrgNo()));
            } else {
                change.setAssigneeGroup(null);
            }
            NoticeInfoDTO noticeInfoDto = new NoticeInfoDTO();
            noticeInfoDto.setTemplateVariableDTO(this.change2TemplateVariableDTO(change.getEno(), null));
            noticeInfoDto.setNoticeRuleNo(NOTICE_NO_ASSIGN_TC);
            noticeInfoDto.setUserNo(changeDto.getTechnicianNo());
            final NoticeInfoDTO nd = noticeInfoDto;
            //资源分配变更时创建change变更分配变更技术人员Notice通知
            new Thread() {
                public void run() {
                    noticeRuleService.commonNotice(nd);
                }
            }.start();


            changeDAO.merge(change);
        }

    }

    /**
     * 提交审批
     */
    @Transactional
    public void submitApproverAction(ChangeDTO changeDto) {
        // Moves the change to approval. The status is merged first. A DTO rebuilt from the entity
        // then replaces the process variables, so variable dto reflects the stored change
        // including approverNum. Only after that does processNext take the transition named
        // 每个审批委员.
        Changes change = changeDAO.findById(changeDto.getEno());
        change.setStatus(dataDictionaryItemsDAO.findUniqueBy("dno", CHANGE_APPROVAL));
        changeDAO.merge(change);

        ChangeDTO dto = new ChangeDTO();
        this.entity2dto(dto, change);

        Map variables = new HashMap();
        variables.put("dto", dto);
        jbpmFacade.reSetVariablesByPid(changeDto.getPid(), variables);
        processNext(changeDto.getPid(), "每个审批委员");

        // The approval notice lists each slot's approver as recipients. It carries the change's
        // eno in its companyNo field, with companyName set to change.
        NoticeInfoDTO noticeInfoDto = new NoticeInfoDTO();
        noticeInfoDto.setTemplateVariableDTO(this.change2TemplateVariableDTO(change.getEno(), null));
        if (change.getApproveComments() != null) {
            List<User> user = new ArrayList<User>();
            for (ApproveComment ac : change.getApproveComments()) {
                if (ac != null && ac.getApprover() != null) {
                    user.add(ac.getApprover());
                }
            }
            noticeInfoDto.setUsers(user);
        }
        noticeInfoDto.setNoticeRuleNo(NOTICE_NO_APPROVE);
        noticeInfoDto.setUserNo(changeDto.getTechnicianNo());
        noticeInfoDto.setCompanyNo(change.getEno());
        noticeInfoDto.setCompanyName("change");
        final NoticeInfoDTO nd = noticeInfoDto;
        //提交审批Notice通知
        new Thread() {
            public void run() {
                noticeRuleService.commonNotice(nd);
            }
        }.start();

        changeDAO.merge(change);
    }

    /**
     * 开始实施
     */
    @Transactional
    public void startImplement(ChangeDTO changeDto) {
        // Sets the implement status, advances the process along the transition 开始实施, and then
        // merges. A failed transition throws before the merge.
        Changes change = changeDAO.findById(changeDto.getEno());
        change.setStatus(dataDictionaryItemsDAO.findUniqueBy("dno", CHANGE_IMPLEMENT));
        processNext(changeDto.getPid(), "开始实施");
        changeDAO.merge(change);
    }


    /**
     * 审批人审批
     */
    @Transactional
    public void memberApproverAction(ChangeDTO changeDto, ApproveCommentDTO acDto) {
        // Writes acDto's comment and decision onto the matching approver's slot, then tallies all
        // slots. When every slot has decided, unanimous agreement moves the change to
        // implementation, and any refusal sends it back to planning. The task is completed with
        // outcome 审批结束 and a DTO whose approval flag is true only when every slot agreed, since
        // pending or reset slots count as not passed. Both notices are sent on each call that
        // reaches this block, whatever the tally.
        Changes change = changeDAO.findById(changeDto.getEno());
        if (acDto.getApprover() != null) {
            User user = userDAO.findUniqueBy("loginName", acDto.getApprover());
            if (change.getApproveComments() != null) {
                for (ApproveComment ac : change.getApproveComments()) {
                    if (ac.getApprover().getUserId() == user.getUserId()) {
                        ac.setComment(acDto.getComment());
                        ac.setAgreed(acDto.getAgreed());
                        ac.setApproverTime(new Date());
                        approveCommentDAO.merge(ac);
                    }
                }
            }
        }
        if (change.getApproveComments() != null) {
            if (ifApproverAllDo(change.getApproveComments())) {
                if (ifApproverAllPass(change.getApproveComments())) {
                    change.setStatus(dataDictionaryItemsDAO.findUniqueBy("dno", CHANGE_IMPLEMENT));
                } else {
                    // A single refusal resets all slots, so the next round of approval starts with
                    // every member pending again.
                    for (ApproveComment ac : change.getApproveComments()) {
                        ac.setAgreed(null);
                        ac.setApproverTime(null);
                        ac.setComment(null);
                        approveCommentDAO.merge(ac);
                    }
                    change.setStatus(dataDictionaryItemsDAO.findUniqueBy("dno", CHANGE_PLAN));
                }
            }
            ChangeDTO dto = new ChangeDTO();
            this.entity2dto(dto, change);
            dto.setApproval(ifApproverAllPass(change.getApproveComments()));
            Map variables = new HashMap();
            variables.put("dto", dto);
            jbpmFacade.completeTask(changeDto.getTaskId(), "审批结束", variables);

            NoticeInfoDTO noticeInfoDto = new NoticeInfoDTO();
            noticeInfoDto.setTemplateVariableDTO(this.change2TemplateVariableDTO(change.getEno(), null));
            noticeInfoDto.setNoticeRuleNo(NOTICE_NO_APPROVE_REFUSE);
            // The second notice, rule notice_change_18, is addressed to the change's creator and
            // technician. It is sent from the same thread right after the first.
            NoticeInfoDTO noticeInfoDtoct = new NoticeInfoDTO();
            noticeInfoDtoct.setTemplateVariableDTO(this.change2TemplateVariableDTO(change.getEno(), null));
            List<User> users = new ArrayList<User>();
            users.add(change.getCreatedBy());
            users.add(change.getTechnician());
            noticeInfoDtoct.setUsers(users);
            final NoticeInfoDTO nd = noticeInfoDto;
            final NoticeInfoDTO ndct = noticeInfoDtoct;
            //审批时创建change变更审批审批拒绝Notice通知
            new Thread() {
                public void run() {
                    noticeRuleService.commonNotice(nd);
                    ndct.setNoticeRuleNo("notice_change_18");
                    noticeRuleService.commonNotice(ndct);
                }
            }.start();

        }
        changeDAO.merge(change);
    }

    /**
     * 复审：关闭或退回实施
     */
    public void reviewAction(ChangeDTO changeDto) {
        // Handles the review decision given by the DTO's action. close ends the change, goBack
        // returns it to implementation, and a null or other action changes nothing. The method has
        // no @Transactional of its own; changeAction, which is transactional, calls it.
        Changes change = changeDAO.findById(changeDto.getEno());
        if (changeDto.getAction() != null) {
            // Closing marks the change ended, sets the close status and actual end time, merges,
            // then takes the 结束 transition. Four notices follow in order on one thread.
            // NOTICE_NO_CLOSE and NOTICE_NO_CLOSE_CMDB reuse the same DTO, with its rule number
            // changed between sends. Then notice_change_19 goes to every approver and
            // notice_change_20 to the creator and technician.
            if (changeDto.getAction().equals("close")) {
                change.setChangeEnd(true);
                change.setStatus(dataDictionaryItemsDAO.findUniqueBy("dno", CHANGE_CLOSE));
                change.setActualEndTime(new Date());
                changeDAO.merge(change);
                processNext(changeDto.getPid(), "结束");
                NoticeInfoDTO noticeInfoDto = new NoticeInfoDTO();
                noticeInfoDto.setTemplateVariableDTO(this.change2TemplateVariableDTO(change.getEno(), null));
                noticeInfoDto.setNoticeRuleNo(NOTICE_NO_CLOSE);
                NoticeInfoDTO approvalnoticeInfoDto = new NoticeInfoDTO();
                approvalnoticeInfoDto.setTemplateVariableDTO(this.change2TemplateVariableDTO(change.getEno(), null));
                List<User> approvalusers = new ArrayList<User>();
                for (ApproveComment ac : change.getApproveComments()) {
                    approvalusers.add(ac.getApprover());
                }
                approvalnoticeInfoDto.setUsers(approvalusers);
                NoticeInfoDTO ctnoticeInfoDto = new NoticeInfoDTO();
                ctnoticeInfoDto.setTemplateVariableDTO(this.change2TemplateVariableDTO(change.getEno(), null));
                List<User> users = new ArrayList<User>();
                users.add(change.getCreatedBy());
                users.add(change.getTechnician());
                ctnoticeInfoDto.setUsers(users);
                final NoticeInfoDTO nd = noticeInfoDto;
                final NoticeInfoDTO approvalnd = approvalnoticeInfoDto;
                final NoticeInfoDTO ctnd = ctnoticeInfoDto;
                //实施变更关闭时创建CMDB中关闭变更NOtice通知
                new Thread() {
                    public void run() {
                        noticeRuleService.commonNotice(nd);
                        nd.setNoticeRuleNo(NOTICE_NO_CLOSE_CMDB);
                        noticeRuleService.commonNotice(nd);
                        approvalnd.setNoticeRuleNo("notice_change_19");
                        noticeRuleService.commonNotice(approvalnd);
                        ctnd.setNoticeRuleNo("notice_change_20");
                        noticeRuleService.commonNotice(ctnd);
                    }
                }.start();

            } else if (changeDto.getAction().equals("goBack")) {
                // goBack sets the implement status and takes the transition 退回变更实施.
                change.setStatus(dataDictionaryItemsDAO.findUniqueBy("dno", CHANGE_IMPLEMENT));
                processNext(changeDto.getPid(), "退回变更实施");
            }
        }
    }

    /**
     * Moves a process on by taking the task at its first active activity along the named
     * transition. If several activities are active, the one used is whichever the collection's
     * iterator yields first. Any failure, including an empty activity set, is rethrown as
     * ERROR_REQUEST_PROCESS_JUMP_ERROR, so callers cannot tell the causes apart.
     */
    public void processNext(String pid, String toNext) {
        try {
            ProcessInstance pi = jbpmFacade.getInstanceById(pid);
            String nextActivityName = jbpmFacade.getActivityNamesByInstance(pi).iterator().next();
            jbpmFacade.takeTask(pid, nextActivityName, "", toNext);
        } catch (Exception e) {
            throw new ApplicationException("ERROR_REQUEST_PROCESS_JUMP_ERROR", "请求流程跳转错误！");
        }
    }

    /**
     * 判断变更是否有审批委员
     */
    @Transactional
    public boolean changeApproveMemberExist(ChangeDTO changeDTO) {
        // Reports whether the change has any approval slots; a DTO without an eno gives false.
        if (changeDTO.getEno() != null) {
            Changes change = changeDAO.findById(changeDTO.getEno());
            if (change.getApproveComments().isEmpty()) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 创建历史记录
     */
    @Transactional
    public void saveHistoryRecord(Long eno, HistoryRecordDTO historyRecordDTO) {
        // Completes the caller's history DTO in place with the eno, the itsm.change type and the
        // current time before saving it, so the caller's object is modified.
        historyRecordDTO.setEno(eno);
        historyRecordDTO.setEventType("itsm.change");
        historyRecordDTO.setCreatedTime(new Date());
        historyRecordService.saveHistoryRecord(historyRecordDTO);
    }

    /**
     * Counts changes, defaulting the company numbers the same way findPagerChange does. When a
     * creator is given, personal and group task counts are read from the totalSize of a task page
     * starting at 0 with size 1000.
     */
    public ChangeCountResultDTO countChange(ChangeQueryDTO queryDTO) {
        if (queryDTO.getCompanyNos() == null) {
            queryDTO.setCompanyNos(itsopUserService.findMyAllCustomer(queryDTO.getLastUpdater()));
        }
        ChangeCountResultDTO ccrDTO = changeDAO.countChange(queryDTO);
        if (queryDTO.getCreator() != null) {
            ccrDTO.setMyTask(jbpmFacade.findTaskDtos(queryDTO.getCreator(), 0, 1000).getTotalSize());
            ccrDTO.setMyGroupTask(jbpmFacade.findGroupTaskDtos(queryDTO.getCreator(), 0, 1000).getTotalSize());
        }
        return ccrDTO;
    }


    /**
     * Links requests to a change. With an existing list, each request not already present is
     * appended. With no list, the collected requests become the list as they are, without that
     * presence check.
     */
    @Transactional
    public void addRelatedRequest(Long changeId, Long[] enos) {
        if (changeId != null && enos != null) {
            Changes change = changeDAO.findById(changeId);
            List<Request> requests = new ArrayList<Request>();
            for (Long id : enos) {
                Request request = requestDAO.findById(id);
                requests.add(request);
                if (change.getRelatedRequest() != null
                        && !change.getRelatedRequest().contains(request)) {
                    change.getRelatedRequest().add(request);
                }
            }
            if (change.getRelatedRequest() == null) {
                change.setRelatedRequest(requests);
            }
        }
    }

    @Transactional
    public void deleteRelatedRequest(Long changeId, Long[] enos) {
        // Unlinks each request that is found by id and present in the list, and ignores ids that
        // are not linked. The change is merged even when nothing was removed.
        if (changeId != null) {
            Changes change = changeDAO.findById(changeId);
            if (change.getRelatedRequest() != null && enos != null) {
                for (Long id : enos) {
                    Request request = requestDAO.findById(id);
                    if (change.getRelatedRequest().contains(request)) {
                        change.getRelatedRequest().remove(request);
                    }
                }
            }
            changeDAO.merge(change);
        }
    }

    @Transactional
    public void addRelatedProblem(Long changeId, Long[] enos) {
        // Links problems to a change, skipping ones already linked. For a change without a list,
        // the first problem is wrapped in a new ArrayList, because Arrays.asList returns a
        // fixed-size list that could not take the later adds.
        if (changeId != null && enos != null && enos.length > 0) {
            Changes change = changeDAO.findById(changeId);
            for (Long id : enos) {
                Problems problem = problemDAO.findById(id);
                if (change.getRelatedProblems() == null) {
                    change.setRelatedProblems(new ArrayList<Problems>(Arrays.asList(problem)));
                } else if (!change.getRelatedProblems().contains(problem)) {
                    change.getRelatedProblems().add(problem);
                }
            }
        }
    }

    @Transactional
    public void deleteRelatedProblem(Long changeId, Long[] enos) {
        // Unlinks each problem found by id; List.remove returns false for one that is not linked,
        // so that id is simply ignored.
        if (changeId != null && enos != null && enos.length > 0) {
            Changes change = changeDAO.findById(changeId);
            for (Long id : enos) {
                change.getRelatedProblems().remove(problemDAO.findById(id));
            }
        }
    }

    /**
     * Pages the change's related requests in memory with a 1-based page number. Example: 25
     * requests, limit 10, page 3 gives start 20 and end 29, clipped to 24, so 5 rows. When the
     * total is below the limit, end is the total minus one on every page. With 7 requests, page 2
     * starts at 10, past end 6, and returns no rows. totalSize is the full count.
     */
    @Transactional
    public PageDTO getChangeRelatedRequest(Long changeId, int page, int limit) {
        Changes change = changeDAO.findById(changeId);
        PageDTO p = new PageDTO();
        if (change.getRelatedRequest() != null && change.getRelatedRequest().size() > 0) {
            int totalSize = change.getRelatedRequest().size();
            int start = (page - 1) * limit;
            int end = 0;
            if (totalSize < limit) {
                end = totalSize - 1;
            } else {
                end = limit * page - 1;
                if (end >= totalSize) {
                    end = totalSize - 1;
                }
            }
            List<RelatedRequestGridDTO> dtos = new ArrayList<RelatedRequestGridDTO>();
            for (int i = start; i <= end; i++) {
                RelatedRequestGridDTO dto = new RelatedRequestGridDTO();
                dto.setEno(change.getRelatedRequest().get(i).getEno());
                if (change.getRelatedRequest().get(i).getRequestCategory() != null) {
                    dto.setEcategoryName(change.getRelatedRequest().get(i).getRequestCategory().getEventName());
                }
                dto.setEtitle(change.getRelatedRequest().get(i).getEtitle());
                dto.setRequestCode(change.getRelatedRequest().get(i).getRequestCode());
                if (change.getRelatedRequest().get(i).getCreatedBy() != null) {
                    dto.setCreatedByName(change.getRelatedRequest().get(i).getCreatedBy().getLoginName());
                }
                if (change.getRelatedRequest().get(i).getAssignee() != null) {
                    dto.setAssigneeName(change.getRelatedRequest().get(i).getAssignee().getLoginName());
                }
                if (change.getRelatedRequest().get(i).getPriority() != null) {
                    dto.setPriorityName(change.getRelatedRequest().get(i).getPriority().getDname());
                }
                if (change.getRelatedRequest().get(i).getStatus() != null) {
                    dto.setStatusName(change.getRelatedRequest().get(i).getStatus().getDname());
                }
                dto.setCreatedOn(change.getRelatedRequest().get(i).getCreatedOn());
                dtos.add(dto);
            }
            p.setData(dtos);
            p.setTotalSize(totalSize);
        }
        return p;
    }

    /**
     * Same in-memory paging as getChangeRelatedRequest, with each row built by
     * ProblemGridDTO.entity2dto.
     */
    @Transactional
    public PageDTO getChangeRelatedProblem(Long changeId, int page, int limit) {
        Changes change = changeDAO.findById(changeId);
        PageDTO p = new PageDTO();
        if (change.getRelatedProblems() != null && change.getRelatedProblems().size() > 0) {
            int totalSize = change.getRelatedProblems().size();
            int start = (page - 1) * limit;
            int end = 0;
            if (totalSize < limit) {
                end = totalSize - 1;
            } else {
                end = limit * page - 1;
                if (end >= totalSize) {
                    end = totalSize - 1;
                }
            }
            List<ProblemGridDTO> dtos = new ArrayList<ProblemGridDTO>();
            for (int i = start; i <= end; i++) {
                ProblemGridDTO dto = new ProblemGridDTO();
                ProblemGridDTO.entity2dto(change.getRelatedProblems().get(i), dto);
                dtos.add(dto);
            }
            p.setData(dtos);
            p.setTotalSize(totalSize);
        }
        return p;
    }

    /**
     * Writes the changes of a page as CSV and returns the text as bytes. The first row is the
     * 20-column header, in the same order as convertChangeToStringArray. unAtt filters by
     * attachments: unhave keeps only changes without attachments, have keeps only those with them,
     * and anything else, null included, keeps all. The method holds the instance lock while it
     * resets and reads workTime and cost for each change.
     */
    private synchronized InputStream exportData(PageDTO p, String unAtt) {
        String AttachmentName = "";
        StringWriter sw = new StringWriter();
        CSVWriter csvw = new CSVWriter(sw);


        List<String[]> data = new ArrayList<String[]>();
        data.add(new String[]{"Number", "Title", "Content", "Assign to a Team", "Assign to a Technician", "Category",
                "Status", "Priority", "Influence", "Seriousness", "Actual Start Time", "Actual End Time", "Create Time",
                "Applicant", "Work Time", "Cost", "Scheduled Start Time", "Scheduled End Time", "Estimated Time", "Attachment"});

        if (p != null && p.getData() != null && p.getData().size() > 0) {
            List<Changes> entities = (List<Changes>) p.getData();
            for (Changes change : entities) {
                // Both totals are reset before addexportColumn adds this change's cost rows,
                // because it adds onto the current values.
                this.workTime = 0L;
                this.cost = 0.00;

                AttachmentName = "";
                addexportColumn(change);
                List<EventAttachment> li = findattachmentName(change.getEno());
                // Rows written in the unhave branch get an empty attachment cell, since the name
                // string was just reset.
                if (null != unAtt && unAtt.equals("unhave")) {
                    if (li.size() == 0 && li.isEmpty()) {
                        this.convertChangeToStringArray(change, data, workTime, cost, AttachmentName);
                    }
                    continue;
                } else if (null != unAtt && unAtt.equals("have")) {
                    // Each attachment name is followed by a carriage return and line feed; a.doc
                    // and b.png give both names on separate lines, with a trailing line break.
                    if (li != null && li.size() > 0) {
                        for (int i = 0; i < li.size(); i++) {
                            AttachmentName += li.get(i).getAttachment().getAttachmentName() + "\r\n";
                        }
                        this.convertChangeToStringArray(change, data, workTime, cost, AttachmentName);
                    }
                    continue;
                }
                if (li != null) {
                    for (int i = 0; i < li.size(); i++) {
                        AttachmentName += li.get(i).getAttachment().getAttachmentName() + "\r\n";
                    }
                }

                this.convertChangeToStringArray(change, data, workTime, cost, AttachmentName);
            }
        }
        csvw.writeAll(data);
        // getBytes() without arguments encodes with the platform default charset, so the exported
        // bytes depend on the server's settings.
        ByteArrayInputStream stream = new ByteArrayInputStream(sw.getBuffer().toString().getBytes());
        return stream;

    }

    /**
     * Exports every change matching a query. Categories are widened as in findPagerChange, and the
     * company list is always replaced by the last updater's customers. A page of 100000000 rows
     * starting at 0 is requested so the whole result fits in one page.
     */
    @Transactional
    public InputStream exportChangeItems(ChangeQueryDTO queryDTO, String sidx, String sord, String unAtt) {

        if (queryDTO != null && queryDTO.getCategoryNo() != null) {
            List<Long> longList = new ArrayList<Long>();

            findEventCategorys(queryDTO.getCategoryNo(), longList);

            if (longList != null && longList.size() > 0) {
                Long[] cnos = new Long[longList.size()];
                for (int i = 0; i < longList.size(); i++) {
                    cnos[i] = longList.get(i);
                }
                queryDTO.setCategoryNos(cnos);
            }
        }
        queryDTO.setCompanyNos(itsopUserService.findMyAllCustomer(queryDTO.getLastUpdater()));
        PageDTO p = changeDAO.findPagerChange(queryDTO, 0, 100000000, sidx, sord);
        return exportData(p, unAtt);
    }

    /**
     * Exports every change returned by a saved filter, using the same oversized single page.
     */
    @Transactional
    public InputStream exportChangeItems(Long filterId, String unAtt, String sidx, String sord) {
        PageDTO pageDTO = filterService.findPageByFilter(filterId, 0, 100000000, sidx, sord);
        return exportData(pageDTO, unAtt);
    }

    /**
     * Exports full-text search hits. Each hit's entity is reloaded by eno, so the rows use the
     * database record and its relations rather than the indexed copy.
     */
    @Transactional
    public InputStream exportChangeItems(CompassQueryDTO compassQueryDTO, String unAtt) {

        if (compassQueryDTO.getCompanyNos() == null) {
            compassQueryDTO.setCompanyNos(itsopUserService.findMyAllCustomer(compassQueryDTO.getLastUpdater()));
        }
        // The search is asked for page 1 with 100000000 rows so that all hits come back in one
        // result.
        CompassSearchResults csr = compassSearchService.doSearch(compassQueryDTO, 1, 100000000);
        PageDTO changes = new PageDTO();
        changes.setPage(1);
        changes.setRows(100000000);
        changes.setTotalSize(csr.getTotalHits());
        List<Changes> data = new ArrayList<Changes>();
        CompassHit[] hit = csr.getHits();
        for (int i = 0; i < hit.length; i++) {
            Changes entity = (Changes) hit[i].data();
            Changes newChanges = changeDAO.findById(entity.getEno());
            data.add(newChanges);
        }
        changes.setData(data);
        return exportData(changes, unAtt);
    }

    /**
     * Appends one CSV row. Estimated time is the planned span split into days, hours and minutes;
     * for example, 26.5 hours gives 1天2小时30分, and it stays empty when either planned time is
     * missing. Work time is taken as minutes; for example, 1500 gives day 1, hour 1, minutes 0.
     * Missing references become empty cells, and dates go through DateToStr.
     */
    public void convertChangeToStringArray(Changes item, List<String[]> data, Long time, Double money, String attachmentName) {
        String assigneeGroup = "";
        String technician = "";
        String category = "";
        String status = "";
        String priority = "";
        String effectRange = "";
        String seriousness = "";
        String wTime = "";
        String costMoney = "";
        String estimatedTime = "";
        Long tday = null;
        Long thour = null;
        Long tminutes = null;
        if (item.getPlanStartTime() != null && item.getPlanEndTime() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(item.getPlanStartTime());
            Long startMillis = calendar.getTimeInMillis();
            calendar.setTime(item.getPlanEndTime());
            Long endMillis = calendar.getTimeInMillis();
            Long spanMillis = endMillis - startMillis;
            // Division of Long values truncates, so leftover seconds are dropped and only whole
            // minutes remain.
            tday = spanMillis / (24 * 60 * 60 * 1000);
            spanMillis -= tday * 1000 * 60 * 60 * 24;
            thour = spanMillis / (60 * 60 * 1000);
            spanMillis -= thour * 1000 * 60 * 60;
            tminutes = spanMillis / (60 * 1000);
        }
        // time is reused as the remaining minutes after the days, and then the hours, are taken
        // out.
        Long day = time / 1440;
        time = time - day * 1440;
        Long hour = time / 60;

        time = time - hour * 60;
        Long minutes = time;
        if (item != null) {
            if (null != item.getAssigneeGroup()) {
                assigneeGroup = item.getAssigneeGroup().getOrgName();
            }
            if (null != item.getTechnician()) {
                technician = item.getTechnician().getLoginName();
            }
            if (null != item.getCategory()) {
                category = item.getCategory().getEventName();
            }
            if (null != item.getStatus()) {
                status = item.getStatus().getDname();
            }
            if (null != item.getPriority()) {
                priority = item.getPriority().getDname();
            }
            if (null != item.getEffectRange()) {
                effectRange = item.getEffectRange().getDname();
            }
            if (null != item.getSeriousness()) {
                seriousness = item.getSeriousness().getDname();
            }
            if (null != time) {
                wTime = day.toString() + "天" + hour.toString() + "小时" + minutes.toString() + "分";
            }
            if (null != money) {
                costMoney = money.toString();
            }
            if (null != tday || null != thour || null != tminutes) {
                estimatedTime = tday.toString() + "天" + thour.toString() + "小时" + tminutes.toString() + "分";
            }
            data.add(new String[]{item.getChangeNo(), item.getEtitle(), item.getEdesc(), assigneeGroup, technician,
                    category, status, priority, effectRange, seriousness, DateToStr(item.getActualStartTime()),
                    DateToStr(item.getActualEndTime()), DateToStr(item.getCreateTime()), item.getCreator(), wTime,
                    costMoney, DateToStr(item.getPlanStartTime()), DateToStr(item.getPlanEndTime()), estimatedTime, attachmentName

            });
        }
    }

    //根据变更Id查询全部附件
    public List<EventAttachment> findattachmentName(Long eno) {
        // Lists the attachments linked to one change through its eno and the itsm.change type.
        EventAttachmentDTO dto = new EventAttachmentDTO();
        dto.setEno(eno);
        dto.setEventType("itsm.change");
        return eventAttachmentDAO.findAllEventAttachment(dto);
    }


    /**
     * Adds actualTime and totalFees of the change's cost rows onto the workTime and cost fields,
     * reading up to 100000 rows in one page. It does not reset the fields, so the caller clears
     * both first, as exportData does.
     */
    public void addexportColumn(Changes change) {
        CostDTO dto = new CostDTO();
        dto.setEno(change.getEno());
        dto.setEventType("itsm.change");
        PageDTO pagedto = costService.findPagerCost(dto, 0, 100000, null, null);
        List<CostDTO> li = (List<CostDTO>) pagedto.getData();
        for (int i = 0; i < li.size(); i++) {
            workTime += li.get(i).getActualTime();
            cost += li.get(i).getTotalFees();
        }

    }

    /**
     * Formats a date as yyyy-MM-dd HH:mm:ss, or returns an empty string for null. A new
     * SimpleDateFormat is made per call, because that class is not thread-safe and should not be
     * shared across threads without locking.
     */
    public static String DateToStr(java.util.Date date) {
        if (date != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String str = format.format(date);
            return str;
        } else {
            return "";
        }
    }

    /**
     * Runs a full-text search and returns grid rows. maxPage rounds up; for example, 23 hits with
     * 10 rows gives 3 pages. A page past the last one, or any page when there are no hits, returns
     * the totals with no rows. Hits whose change is no longer found by eno are skipped, so a page
     * may hold fewer rows than the hit array.
     */
    @Transactional
    public PageDTO fullSearch(CompassQueryDTO compassQueryDTO, int page, int rows) {
        if (compassQueryDTO.getCompanyNos() == null) {
            compassQueryDTO.setCompanyNos(itsopUserService.findMyAllCustomer(compassQueryDTO.getLastUpdater()));
        }
        CompassSearchResults csr = compassSearchService.doSearch(compassQueryDTO, page, rows);
        int total = csr.getTotalHits();
        int maxPage = (total % rows == 0) ? (total / rows) : (total / rows + 1);
        PageDTO changes = new PageDTO();
        List<ChangeGridDTO> data = new ArrayList<ChangeGridDTO>();

        if (maxPage >= page) {
            changes.setPage(page);
            changes.setRows(rows);
            changes.setTotalSize(csr.getTotalHits());
            CompassHit[] hit = csr.getHits();
            for (int i = 0; i < hit.length; i++) {
                Changes entity = (Changes) hit[i].data();
                Changes newChanges = changeDAO.findById(entity.getEno());
                if (newChanges != null) {
                    ChangeGridDTO dto = new ChangeGridDTO();
                    entity2dto(newChanges, dto);
                    data.add(dto);
                }

            }
        } else {
            changes.setPage(page);
            changes.setRows(rows);
            changes.setTotalSize(csr.getTotalHits());
        }
        changes.setData(data);
        return changes;
    }

    /**
     * Pages related changes in memory after reversing the DAO's order. Example: 12 changes, limit
     * 5, page 3 gives start 10 and end 14, clipped to 11, so 2 rows. A page starting past the end
     * gives no rows, and totalSize is the full count.
     */
    @Transactional
    public PageDTO findRelatedChangePager(ChangeQueryDTO qdto, int pages, int limit, String sidx, String sord) {
        PageDTO pageDTO = new PageDTO();
        List<Changes> changes = changeDAO.findRelatedChangePager(qdto);
        List<ChangeGridDTO> dtos = new ArrayList<ChangeGridDTO>();
        Collections.reverse(changes);
        if (changes != null && changes.size() > 0) {
            int totalSize = changes.size();
            int start = (pages - 1) * limit;
            int end = limit * pages - 1;
            if (end >= totalSize) {
                end = totalSize - 1;
            }
            for (int i = start; i <= end; i++) {
                ChangeGridDTO dto = new ChangeGridDTO();
                entity2dto(changes.get(i), dto);
                dtos.add(dto);
            }
        }
        pageDTO.setTotalSize(changes.size());
        pageDTO.setData(dtos);
        return pageDTO;
    }

    /**
     * Builds notice template values from the stored change through findChangeInfo, plus the
     * remark. The query carries only the eno, so the assignee read back is null and the template's
     * assignee name stays null. For an unknown eno, every field except the type and remark is
     * null.
     */
    public TemplateVariableDTO change2TemplateVariableDTO(Long eno, String remark) {
        ChangeQueryDTO qdto = new ChangeQueryDTO();
        qdto.setEno(eno);
        TemplateVariableDTO templateVariableDTO = new TemplateVariableDTO();
        ChangeDetailsDTO changeDetailsDTO = this.findChangeInfo(qdto);
        templateVariableDTO.setEventType("itsm.change");
        templateVariableDTO.setEno(changeDetailsDTO.getEno());
        templateVariableDTO.setEcode(changeDetailsDTO.getChangeNo());
        templateVariableDTO.setEtitle(changeDetailsDTO.getEtitle());
        templateVariableDTO.setEdesc(changeDetailsDTO.getEdesc());
        templateVariableDTO.setCreateDate(changeDetailsDTO.getCreateTime());
        templateVariableDTO.setRemark(remark);
        templateVariableDTO.setCreatedByName(changeDetailsDTO.getCreator());
        templateVariableDTO.setEcategoryName(changeDetailsDTO.getCategoryName());
        templateVariableDTO.setPriorityName(changeDetailsDTO.getPriorityName());
        templateVariableDTO.setStatusName(changeDetailsDTO.getStatusName());
        templateVariableDTO.setTechnicianName(changeDetailsDTO.getTechnicianName());
        templateVariableDTO.setSeriousnessName(changeDetailsDTO.getSeriousnessName());
        templateVariableDTO.setAssigneeGroupName(changeDetailsDTO.getOrgName());
        templateVariableDTO.setAssigneeName(changeDetailsDTO.getAssignee());
        return templateVariableDTO;

    }

    /**
     * Copies the fields a process task row needs: number, title, pid, and the technician and group
     * as both names and ids when present.
     */
    public void entity2dto(Changes entity, JbpmTaskVariablesEventDTO dto) {
        dto.setEno(entity.getEno());
        dto.setEcode(entity.getChangeNo());
        dto.setEtitle(entity.getEtitle());
        dto.setPid(entity.getPid());
        if (entity.getTechnician() != null) {
            dto.setAssigneeName(entity.getTechnician().getLoginName());
            dto.setAssigneeNo(entity.getTechnician().getUserId());
        }
        if (entity.getAssigneeGroup() != null) {
            dto.setAssigneeGroupName(entity.getAssigneeGroup().getOrgName());
            dto.setAssigneeGroupNo(entity.getAssigneeGroup().getOrgNo());
        }
    }

    /**
     * Counts a company's changes by reading only the total of a 10-row page ordered by eno
     * descending.
     */
    public Integer countResult(Long companyNo) {
        ChangeQueryDTO qdto = new ChangeQueryDTO();
        qdto.setCompanyNo(companyNo);
        PageDTO p = changeDAO.findPagerChange(qdto, 0, 10, "eno", "desc");
        return p.getTotalSize();
    }

    /**
     * Builds one count per customer of the given login. Each company costs an organization lookup
     * and a paged count query, and each company number has to resolve to an organization.
     */
    public List<CustomerDataCountDTO> changeDataCountByCompanyNo(String loginName) {
        Long[] companyNos = itsopUserService.findMyAllCustomer(loginName);
        List<CustomerDataCountDTO> countsDTO = new ArrayList<CustomerDataCountDTO>();
        for (Long cno : companyNos) {
            CustomerDataCountDTO countDTO = new CustomerDataCountDTO();
            Organization org = organizationDAO.findById(cno);
            countDTO.setOrgNo(org.getOrgNo());
            countDTO.setOrgName(org.getOrgName());
            countDTO.setTotal(countResult(cno));
            countsDTO.add(countDTO);
        }
        return countsDTO;
    }

    /**
     * For each CI id, asks the DAO for its count and lists every CI with a count above zero as
     * name:[count]<br>. The text is returned only when some CI reaches 2; otherwise the result is
     * null. Example: counts A=1 and B=3 give A:[1]<br>B:[3]<br>, while A=1 alone gives null.
     */
    @Transactional
    public String statCiChangeConflict(Long[] ciIds) {
        StringBuffer result = new StringBuffer();
        boolean conflict = false;
        if (ciIds != null && ciIds.length > 0) {
            for (Long ciId : ciIds) {
                Integer count = changeDAO.statCiChangeConflict(ciId);
                if (count > 0) {
                    CI ci = ciDAO.findById(ciId);
                    result.append(ci.getCiname() + ":[" + count + "]<br>");
                }
                if (count >= 2) {
                    conflict = true;
                }
            }
        }
        if (conflict) {
            return result.toString();
        } else {
            return null;
        }
    }

    /**
     * Suggests distinct titles when propertyName is etitle, and distinct change numbers otherwise.
     * A HashSet removes duplicates, so the suggestion order does not follow the DAO's order. Label
     * and value hold the same text.
     */
    @Transactional
    public List<AutoCompleteDTO> findChangeAutoComplete(String propertyName, String term) {
        List<Changes> list = changeDAO.findChangeAutoComplete(propertyName, term);
        List<AutoCompleteDTO> listDTO = new ArrayList<AutoCompleteDTO>();
        Set<String> set = new HashSet<String>();
        if (list != null) {
            for (Changes entity : list) {
                if (propertyName.equals("etitle")) {
                    set.add(entity.getEtitle());
                } else {
                    set.add(entity.getChangeNo());
                }
            }
            if (set != null && set.size() > 0) {
                for (String str : set) {
                    AutoCompleteDTO dto = new AutoCompleteDTO();
                    dto.setLabel(str);
                    dto.setValue(str);
                    listDTO.add(dto);
                }
            }
        }
        return listDTO;
    }


}
