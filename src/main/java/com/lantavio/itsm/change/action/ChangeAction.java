/*
 * Bridges web requests for change records to IChangeService: request values are bound onto the
 * fields through the setters, an action method hands them to the service, stores what the service
 * returns in a field, and returns a result name that the framework maps to a response reading
 * those fields back through the getters. The binding must therefore happen before the action
 * method runs, and one instance carries the input and output state of a call. The methods cover
 * paging, saving, approving, linking, counting, CSV export, full-text search and autocomplete. The
 * paging methods turn page and rows into a row offset or pass them straight on.
 */
package com.lantavio.itsm.change.action;

import com.opensymphony.xwork2.ActionSupport;
import com.lantavio.common.compass.dto.CompassQueryDTO;
import com.lantavio.common.config.attachment.entity.Attachment;
import com.lantavio.common.config.autoComplete.dto.AutoCompleteDTO;
import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.tools.dto.EventTaskDTO;
import com.lantavio.common.tools.dto.HistoryRecordDTO;
import com.lantavio.itsm.change.dto.ApproveCommentDTO;
import com.lantavio.itsm.change.dto.ChangeCountResultDTO;
import com.lantavio.itsm.change.dto.ChangeDTO;
import com.lantavio.itsm.change.dto.ChangeDetailsDTO;
import com.lantavio.itsm.change.dto.ChangeGridDTO;
import com.lantavio.itsm.change.dto.ChangeQueryDTO;
import com.lantavio.itsm.change.service.IChangeService;
import com.lantavio.itsm.itsop.itsopuser.dto.CustomerDataCountDTO;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

@SuppressWarnings({"serial", "unchecked", "rawtypes"})
public class ChangeAction extends ActionSupport {

    // Injected by Spring; every action method calls through it, so it must be set before any
    // action runs.
    @Autowired
    private IChangeService changeService;

    // Output of the list methods; most of them stamp the requested page and rows onto it after the
    // service returns.
    private PageDTO pagesDTO;

    private ChangeDetailsDTO detailDTO;

    private ChangeDTO changeDTO;

    private ChangeGridDTO gridDTO;

    private ChangeQueryDTO queryDTO;

    private Long[] ids;

    // One-based page number; with the defaults of 1 and 10 the computed offset is 0.
    private int page = 1;

    private int rows = 10;

    // Sort column and sort order are forwarded to the service unchanged, and no value is checked
    // here.
    private String sidx;

    private String sord;

    private ApproveCommentDTO acDTO;

    // Id of the change that the related-request and related-problem methods work on; saveChange
    // overwrites it with what the service returns.
    private Long eno;

    private boolean result;

    private ChangeCountResultDTO crDTO;

    private List<Attachment> attachment;

    private Long aid;

    private EventTaskDTO etDTO;

    // exportChange replaces this value, while exportunAttachmentChange appends ".csv" to the bound
    // value, so with nothing bound the name becomes just ".csv".
    private String fileName = "";

    private InputStream exportStream;

    private String effect = "";

    private HistoryRecordDTO historyRecordDto;

    // Starts non-null, so the export branch that tests its query string can be reached without any
    // binding, and fullSearch never gets null unless a setter passes null.
    private CompassQueryDTO compassQueryDTO = new CompassQueryDTO();

    // Starts as an empty list, so its getter returns a list even before changeDataCountByCompanyNo
    // runs.
    private List<CustomerDataCountDTO> countsDTO = new ArrayList<CustomerDataCountDTO>();

    private String conflictResult;

    private String term;
    private String propertyName;
    // Starts empty so the autocomplete getter never returns null before findChangeAutoComplete
    // runs.
    private List<AutoCompleteDTO> autoCompleteDTO = new ArrayList<AutoCompleteDTO>();

    private String loginName;

    // Passed as-is to every export overload in both export methods.
    private String unAtt;

    public String getUnAtt() {
        return unAtt;
    }

    public void setUnAtt(String unAtt) {
        this.unAtt = unAtt;
    }

    public CompassQueryDTO getCompassQueryDTO() {
        return compassQueryDTO;
    }

    public void setCompassQueryDTO(CompassQueryDTO compassQueryDTO) {
        this.compassQueryDTO = compassQueryDTO;
    }

    public String getSidx() {
        return sidx;
    }

    public void setSidx(String sidx) {
        this.sidx = sidx;
    }

    public String getSord() {
        return sord;
    }

    public void setSord(String sord) {
        this.sord = sord;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public InputStream getExportStream() {
        return exportStream;
    }

    public void setExportStream(InputStream exportStream) {
        this.exportStream = exportStream;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public PageDTO getPagesDTO() {
        return pagesDTO;
    }

    public void setPagesDTO(PageDTO pagesDTO) {
        this.pagesDTO = pagesDTO;
    }

    public ChangeDetailsDTO getDetailDTO() {
        return detailDTO;
    }

    public void setDetailDTO(ChangeDetailsDTO detailDTO) {
        this.detailDTO = detailDTO;
    }

    public ChangeDTO getChangeDTO() {
        return changeDTO;
    }

    public void setChangeDTO(ChangeDTO changeDTO) {
        this.changeDTO = changeDTO;
    }

    public ChangeGridDTO getGridDTO() {
        return gridDTO;
    }

    public void setGridDTO(ChangeGridDTO gridDTO) {
        this.gridDTO = gridDTO;
    }

    public ChangeQueryDTO getQueryDTO() {
        return queryDTO;
    }

    public void setQueryDTO(ChangeQueryDTO queryDTO) {
        this.queryDTO = queryDTO;
    }

    public Long[] getIds() {
        return ids;
    }

    public void setIds(Long[] ids) {
        this.ids = ids;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public ApproveCommentDTO getAcDTO() {
        return acDTO;
    }

    public void setAcDTO(ApproveCommentDTO acDTO) {
        this.acDTO = acDTO;
    }

    public Long getEno() {
        return eno;
    }

    public void setEno(Long eno) {
        this.eno = eno;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ChangeCountResultDTO getCrDTO() {
        return crDTO;
    }

    public void setCrDTO(ChangeCountResultDTO crDTO) {
        this.crDTO = crDTO;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<Attachment> attachment) {
        this.attachment = attachment;
    }

    public EventTaskDTO getEtDTO() {
        return etDTO;
    }

    public void setEtDTO(EventTaskDTO etDTO) {
        this.etDTO = etDTO;
    }

    public Long getAid() {
        return aid;
    }

    public void setAid(Long aid) {
        this.aid = aid;
    }

    public HistoryRecordDTO getHistoryRecordDto() {
        return historyRecordDto;
    }

    public void setHistoryRecordDto(HistoryRecordDTO historyRecordDto) {
        this.historyRecordDto = historyRecordDto;
    }

    public List<CustomerDataCountDTO> getCountsDTO() {
        return countsDTO;
    }

    public void setCountsDTO(List<CustomerDataCountDTO> countsDTO) {
        this.countsDTO = countsDTO;
    }

    public String getConflictResult() {
        return conflictResult;
    }

    public void setConflictResult(String conflictResult) {
        this.conflictResult = conflictResult;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public List<AutoCompleteDTO> getAutoCompleteDTO() {
        return autoCompleteDTO;
    }

    public void setAutoCompleteDTO(List<AutoCompleteDTO> autoCompleteDTO) {
        this.autoCompleteDTO = autoCompleteDTO;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     *  查询ChangeDTO对象集合并封装成PagesDTO
     *
     * @return
     */
    public String findPagerChange() {
        // Converts the one-based page into a row offset: page 3 with rows 10 gives start 20; page
        // 0 would give -10, since nothing checks the range.
        int start = (page - 1) * rows;
        pagesDTO = changeService.findPagerChange(queryDTO, start, rows, sidx, sord);
        // The service result is used without a null check, so a null PageDTO from the service
        // throws here.
        pagesDTO.setPage(page);
        pagesDTO.setRows(rows);
        return SUCCESS;
    }

    /**
     *  通过自定义过滤查询ChangeDTO对象集合并封装成PagesDTO
     *
     * @return
     */
    public String findPagerChangeByCustomFilter() {
        int start = (page - 1) * rows;
        // Same offset arithmetic as findPagerChange; only the service query differs.
        pagesDTO = changeService.findChangePagerByCustomFilter(queryDTO, start, rows, sidx, sord);
        pagesDTO.setPage(page);
        pagesDTO.setRows(rows);
        return SUCCESS;
    }

    /**
     * 保存申请单
     *
     * @return
     */
    public String saveChange() {
        // Writes the seriousness number to standard output before saving; changeDTO must be
        // non-null or this line throws.
        System.out.println("no:" + changeDTO.getSeriousnessNo());
        // The service's return value becomes eno, and the "eno" result name returns it to the
        // caller.
        eno = changeService.saveChange(changeDTO);
        return "eno";
    }

    /**
     * 保存编辑的申请单
     *
     * @return
     */
    public String editChange() {
        changeService.editChange(changeDTO);
        return SUCCESS;
    }

    /**
     * 保存编辑的变更基本信息
     *
     * @return
     */
    public String editChangeBaseInfo() {
        changeService.saveChangePlan(changeDTO);
        return SUCCESS;
    }

    /**
     * 删除申请单
     *
     * @return
     */
    public String deleteChange() {
        // The whole ids array goes to the service in one call; empty or null arrays are left to
        // the service.
        changeService.deleteChange(ids);
        return SUCCESS;
    }

    /**
     * 查询申请单
     *
     * @return
     */
    public String changeInfo() {
        // Same lookup as changeEdit and changeToPrint; only the result name decides how the detail
        // is rendered.
        detailDTO = changeService.findChangeInfo(queryDTO);
        return "changeInfo";
    }

    /**
     * 查询申请单
     *
     * @return
     */
    public String changeEdit() {
        detailDTO = changeService.findChangeInfo(queryDTO);
        return "detailDTO";
    }

    /**
     * 添加审批意见
     *
     * @return
     */
    public String addApproveComment() {
        changeService.addApproveComment(acDTO);
        return SUCCESS;
    }

    /**
     * 编辑审批意见
     *
     * @return
     */
    public String editApproveComment() {
        changeService.editApproveComment(acDTO);
        return SUCCESS;
    }

    /**
     * 删除审批意见
     *
     * @return
     */
    public String deleteApproveComment() {
        // The change id comes from acDTO, so acDTO must be bound or this throws; ids selects the
        // comments to remove.
        changeService.deleteApproveComment(acDTO.getEno(), ids);
        return SUCCESS;
    }

    /**
     * 查询所有审批意见
     *
     * @return
     */
    public String findAllApporveComment() {
        int start = (page - 1) * rows;
        // Gets an offset like findPagerChange: page 2, rows 10 gives start 10.
        pagesDTO = changeService.findAllApporveComment(acDTO.getEno(), start, rows);
        pagesDTO.setPage(page);
        pagesDTO.setRows(rows);
        return SUCCESS;
    }

    /**
     * 进行审批操作
     *
     * @return
     */
    public String changeAction() {
        changeService.changeAction(changeDTO, acDTO, historyRecordDto);
        return SUCCESS;
    }

    /**
     * 是否存在需操作的审批成员
     *
     * @return
     */
    public String changeApproveMemberExist() {
        result = changeService.changeApproveMemberExist(changeDTO);
        return "result";
    }

    /**
     * 统计变更数量
     *
     * @return
     */
    public String countChange() {
        crDTO = changeService.countChange(queryDTO);
        return "crDTO";
    }

    /**
     * 变更添加关联变更请求
     *
     * @return 返回操作结果
     */
    public String addChangeRelatedRequest() {
        // eno names the change and ids the requests to link; the two delete methods and the
        // problem methods follow the same pattern.
        changeService.addRelatedRequest(eno, ids);
        return SUCCESS;
    }

    /**
     * 删除变更相关联的变更请求
     *
     * @return 返回操作结果
     */
    public String deleteChangeRelatedRequest() {
        changeService.deleteRelatedRequest(eno, ids);
        return SUCCESS;
    }

    /**
     * 添加变更关联问题
     *
     * @return
     */
    public String addChangeRelatedProblem() {
        changeService.addRelatedProblem(eno, ids);
        return SUCCESS;
    }

    /**
     * 删除变更关联问题
     *
     * @return
     */
    public String deleteChangeRelatedProblem() {
        changeService.deleteRelatedProblem(eno, ids);
        return SUCCESS;
    }

    /**
     * 查询变更关联的变更请求
     *
     * @return
     */
    public String getChangeRelatedRequest() {
        // Unlike findPagerChange, this passes the one-based page itself rather than an offset, so
        // the service must do the conversion.
        pagesDTO = changeService.getChangeRelatedRequest(eno, page, rows);
        pagesDTO.setPage(page);
        pagesDTO.setRows(rows);
        return SUCCESS;
    }

    /**
     * 查询变更关联的问题
     *
     * @return
     */
    public String getChangeRelatedProblem() {
        pagesDTO = changeService.getChangeRelatedProblem(eno, page, rows);
        pagesDTO.setPage(page);
        pagesDTO.setRows(rows);
        return SUCCESS;
    }

    /**
     * 根据关联事件查询变更请求
     *
     * @return
     */
    public String findRelatedChangeByEno() {

        // Identical call and arguments to findRelatedChangePager; both are kept as separate entry
        // points.
        pagesDTO = changeService.findRelatedChangePager(queryDTO, page, rows, sidx, sord);
        pagesDTO.setPage(page);
        pagesDTO.setRows(rows);
        return SUCCESS;
    }

    /**
     * 导出变更记录
     *
     * @return
     */
    public String exportChange() {
        // The export always gets this fixed name, ignoring any bound fileName.
        fileName = "Change.csv";

        // Picks the source in a fixed order: a saved filter id wins, then a full-text query
        // string, then the plain query; e.g. a filterId of 5 sends the filter branch even if a
        // query string is also set.
        if(queryDTO != null && queryDTO.getFilterId() != null){
            exportStream = changeService.exportChangeItems(queryDTO.getFilterId(), unAtt, sidx, sord);
        }else if(compassQueryDTO != null && compassQueryDTO.getQueryString() != null){
            exportStream = changeService.exportChangeItems(compassQueryDTO, unAtt);
        }else{
            // Reached also when queryDTO is null, so the service receives null together with the
            // sort fields.
            exportStream = changeService.exportChangeItems(queryDTO, sidx, sord, unAtt);
        }

        return "exportFileSuccessful";
    }

    /**
     * 将非Latin-1字符按UTF-8字节进行百分号编码
     */
    public static String toUtf8String(String s) {
        // Keeps each char from 0 to 255 as it is and writes every other char as percent-encoded
        // UTF-8 bytes; for example U+4E2D becomes the bytes E4 B8 AD and so "%E4%B8%AD", while
        // U+00E9 stays as a raw char.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // The c >= 0 test always holds for a char, so only the upper bound of 255 decides the
            // branch.
            if (c >= 0 && c <= 255) {
                sb.append(c);
            } else {
                byte[] b;
                try {
                    // Each char is encoded on its own, so the two surrogate halves of a
                    // supplementary character are converted separately.
                    b = Character.toString(c).getBytes("utf-8");
                } catch (Exception ex) {
                    System.out.println(ex);
                    // If encoding fails the char is printed nowhere in the output, because an
                    // empty array makes the loop below add nothing.
                    b = new byte[0];
                }
                for (int j = 0; j < b.length; j++) {
                    // Java bytes are signed, so adding 256 maps -28 to 228 before hex formatting,
                    // giving "E4"; bytes of multi-byte UTF-8 sequences are at least 0x80, so each
                    // one yields two hex digits.
                    int k = b[j];
                    if (k < 0)
                        k += 256;
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString();
    }

    public String exportunAttachmentChange() {
        // Appends the extension first and then encodes the whole name, so any non-Latin-1 part of
        // the bound file name comes out percent-encoded and Latin-1 chars are left as they are.
        fileName = toUtf8String(fileName + ".csv");

        // Same three-way source choice as exportChange, differing only in how the file name is
        // built.
        if(queryDTO != null && queryDTO.getFilterId() != null){
            exportStream = changeService.exportChangeItems(queryDTO.getFilterId(), unAtt, sidx, sord);
        }else if(compassQueryDTO != null && compassQueryDTO.getQueryString() != null){
            exportStream = changeService.exportChangeItems(compassQueryDTO, unAtt);
        }else{
            exportStream = changeService.exportChangeItems(queryDTO, sidx, sord, unAtt);
        }

        return "exportFileSuccessful";
    }

    public String fullSearch() {
        // Passes the raw page rather than an offset, and unlike the other list methods does not
        // stamp page and rows onto the result.
        pagesDTO = changeService.fullSearch(compassQueryDTO, page, rows);
        return SUCCESS;
    }

    /**
     * 根据关联问题查询变更请求
     *
     * @return
     */
    public String findRelatedChangePager() {
        pagesDTO = changeService.findRelatedChangePager(queryDTO, page, rows, sidx, sord);
        pagesDTO.setPage(page);
        pagesDTO.setRows(rows);
        return SUCCESS;
    }

    /**
     * 分客户数据分析（按客户公司编号）
     *
     * @return
     */
    public String changeDataCountByCompanyNo() {
        // Counts are grouped by company for the given login name and returned under the
        // "countResult" result name.
        countsDTO = changeService.changeDataCountByCompanyNo(loginName);
        return "countResult";
    }

    /**
     * 跳转变更打印界面
     *
     * @return
     */
    public String changeToPrint() {
        // Uses the same detail lookup as changeEdit and returns the same result name.
        detailDTO = changeService.findChangeInfo(queryDTO);
        return "detailDTO";
    }

    /**
     * 统计关联CI并且处在变更中或者已退回的变更列表
     *
     * @return
     */
    public String statCiChangeConflict() {
        // With no changeDTO bound, conflictResult keeps whatever value it had, which is null
        // unless it was set.
        if (changeDTO != null) {
            conflictResult = changeService.statCiChangeConflict(changeDTO.getCis());
        }
        return "conflictResult";
    }

    /**
     * 获得变更自动补全的内容
     *
     * @return
     */
    public String findChangeAutoComplete() {
        // Both the property to match and the typed term go to the service unchanged; the result
        // replaces the empty list the field starts with.
        autoCompleteDTO = changeService.findChangeAutoComplete(propertyName, term);
        return "autoCompleteDTO";
    }
}
