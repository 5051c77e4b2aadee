/*
 * Reads and counts change records for the change module through Hibernate. findPagerChange turns a
 * query object into one DetachedCriteria of AND-ed filters, creating each join alias only once,
 * and pages it through the inherited findPageByCriteria. countChange gathers dashboard counters
 * from HQL result sizes and countApproverChange; their names match the countQuery values
 * findPagerChange accepts. dayChangeCount builds a new change number from the request module's
 * event counter. The other methods fetch changes linked to a request or problem, count today's
 * changes for a configuration item, and serve autocomplete lookups.
 */
package com.lantavio.itsm.change.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.dto.PageDTO;
import com.lantavio.itsm.change.dto.ChangeCountResultDTO;
import com.lantavio.itsm.change.dto.ChangeQueryDTO;
import com.lantavio.itsm.change.entity.Changes;
import com.lantavio.itsm.request.dao.IEventCountDAO;
import com.lantavio.itsm.request.dto.EventCountDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

public class ChangeDAO extends BaseDAOImplHibernate<Changes> implements
		IChangeDAO {
	/**
	 * Supplies the running change total that dayChangeCount turns into the sequence part of a
	 * change number.
	 */
	@Autowired
	private IEventCountDAO eventCountDAO;
	/**
	 * Offset and page size used where only the total row count matters, not the rows themselves.
	 */
	private static int defaultStart = 0;
	private static int defaultLimit = 100000;

	/**
	 * 按查询条件分页查询变更
	 */
	@SuppressWarnings({ "unchecked" })
	public PageDTO findPagerChange(ChangeQueryDTO qdto, int start, int limit,
			String sidx, String sord) {
		// Every restriction below is added to this one criteria, so all given filters must hold
		// together; a null qdto pages all changes unfiltered.
		DetachedCriteria dc = DetachedCriteria.forClass(Changes.class);

		if (qdto != null) {
			// 是否已经关联了被分配人
			Boolean as_flag = true;
			// MatchMode.ANYWHERE makes this a substring match: "CH-2" matches any change number
			// containing those characters.
			if (StringUtils.hasText(qdto.getChangeNo())) {
				dc.add(Restrictions.like("changeNo", qdto.getChangeNo(),
						MatchMode.ANYWHERE));
			}
			// 标题
			if (StringUtils.hasText(qdto.getEtitle())) {
				dc.add(Restrictions.like("etitle", qdto.getEtitle(),
						MatchMode.ANYWHERE));
			}
			// 描述
			if (StringUtils.hasText(qdto.getEdesc())) {
				dc.add(Restrictions.like("edesc", qdto.getEdesc(),
						MatchMode.ANYWHERE));
			}

			// 标识是否关联创建者
			Boolean alias_createdBy = true;
			// 查询创建者(单个People 多个people)
			if (StringUtils.hasText(qdto.getCreatedByName())) {
				// Splitting on semicolons lets "a;b" match a creator equal to either a or b; the
				// other multi-name filters below work the same way.
				String[] createNames = qdto.getCreatedByName().split(";");
				dc.add(Restrictions.in("creator", createNames));

			}
			// 按创建者编号查询
			if (qdto.getCreatedByNo() != null
					&& !qdto.getCreatedByNo().equals("")) {
				alias_createdBy = false;
				// Creates the cby alias and clears the flag so the full-name filter below joins
				// through it instead of adding a second cby alias, which Hibernate rejects.
				dc.createAlias("createdBy", "cby").add(
						Restrictions.eq("cby.userId", qdto.getCreatedByNo()));
			}
			// 按创建者全名查询
			if (StringUtils.hasText(qdto.getCreatedByFullName())) {
				String[] createdByFullNames = qdto.getCreatedByFullName().split(
						";");
				if (alias_createdBy) {
					dc.createAlias("createdBy", "cby");
				}
				dc.add(Restrictions.in("cby.fullName", createdByFullNames));
			}

			// 按被分配人编号查询
			if (qdto.getAssigneeNo() != null
					&& !qdto.getAssigneeNo().equals("")) {
				as_flag = false;
				// Creates tcn and clears as_flag, so the login-name, full-name and assignToMe
				// filters reuse this join.
				dc.createAlias("technician", "tcn").add(
						Restrictions.eq("tcn.userId", qdto.getAssigneeNo()));
			}
			// 按被分配人登录名查询
			if (StringUtils.hasText(qdto.getAssigneeName())) {
				String[] assigneeNames = qdto.getAssigneeName().split(";");
				// Only create "tcn" if the assignee-number filter has not already created it. Once
				// made, the flag marks it, so the full-name filter below reuses it.
				if (as_flag) {
					dc.createAlias("technician", "tcn");
					as_flag = false;
				}
				dc.add(Restrictions.in("tcn.loginName", assigneeNames));
			}

			// 按被分配人全名查询
			if (StringUtils.hasText(qdto.getAssigneeFullName())) {
				String[] assigneeNames = qdto.getAssigneeFullName().split(";");
				// as_flag is false here if either assignee filter above already created tcn.
				if (as_flag) {
					dc.createAlias("technician", "tcn");
				}
				dc.add(Restrictions.in("tcn.fullName", assigneeNames));
			}

			// 查询被分配组 只针对org
			if (ifRelatedQuery(qdto.getAssigneeGroupNo())) {
				dc.createAlias("assigneeGroup", "agn").add(
						Restrictions.eq("agn.orgNo", qdto.getAssigneeGroupNo()));
			}

			// 查询分类
			if (qdto.getCategoryNos() != null && qdto.getCategoryNos().length > 0) {
				// An empty category array is skipped rather than producing an empty in-list.
				dc.createAlias("category", "rc").add(
						Restrictions.in("rc.eventId", qdto.getCategoryNos()));
			}

			// 查询状态
			if (ifRelatedQuery(qdto.getStatusNo())) {
				dc.createAlias("status", "st").add(
						Restrictions.eq("st.dcode", qdto.getStatusNo()));
			}

			// 优先级
			if (ifRelatedQuery(qdto.getPriorityNo())) {
				dc.createAlias("priority", "pr").add(
						Restrictions.eq("pr.dcode", qdto.getPriorityNo()));
			}

			// 严重等级
			if (ifRelatedQuery(qdto.getSeriousnessNo())) {
				dc.createAlias("seriousness", "se").add(
						Restrictions.eq("se.dcode", qdto.getSeriousnessNo()));
			}

			// 影响范围
			if (ifRelatedQuery(qdto.getEffectRangeNo())) {
				dc.createAlias("effectRange", "ef").add(
						Restrictions.eq("ef.dcode", qdto.getEffectRangeNo()));
			}

			// 配置项
			if (ifRelatedQuery(qdto.getCiId())) {
				dc.createAlias("cis", "ci").add(
						Restrictions.eq("ci.ciId", qdto.getCiId()));
			}

			// 创建时间 开始时间查询(只有开始时间)
			if (qdto.getStartTime() != null && qdto.getEndTime() == null) {
				// With only a start time the bound is inclusive and there is no upper limit.
				dc.add(Restrictions.ge("createTime", qdto.getStartTime()));
			}
			// 创建时间 结束时间查询(只有结束时间)
			if (qdto.getStartTime() == null && qdto.getEndTime() != null) {
				// Moves the end date forward one day so the whole end day is included. Calendar
				// rolls the month over, so Jan 31 becomes Feb 1. Because lt is used, a row created
				// exactly at that next midnight belongs to the next day and does not match.
				Calendar endTimeCl = new GregorianCalendar();
				endTimeCl.setTime(qdto.getEndTime());
				endTimeCl.set(GregorianCalendar.DAY_OF_MONTH,
						endTimeCl.get(GregorianCalendar.DAY_OF_MONTH) + 1);
				dc.add(Restrictions.lt("createTime", endTimeCl.getTime()));
			}
			// 创建时间 开始时间 结束时间查询
			if (qdto.getStartTime() != null && qdto.getEndTime() != null) {
				Calendar endTimeCl = new GregorianCalendar();
				endTimeCl.setTime(qdto.getEndTime());
				endTimeCl.set(GregorianCalendar.DAY_OF_MONTH,
						endTimeCl.get(GregorianCalendar.DAY_OF_MONTH) + 1);
				// Example: start at day 3, 00:00 and end on day 5 keep rows with day 3 00:00 <=
				// createTime < day 6 00:00.
				dc.add(Restrictions.and(
						Restrictions.lt("createTime", endTimeCl.getTime()),
						Restrictions.ge("createTime", qdto.getStartTime())));
			}
			// companyNo
			if (qdto.getCompanyNos() != null && qdto.getCompanyNos().length > 0) {
				dc.add(Restrictions.in("companyNo", qdto.getCompanyNos()));
			}

			// This equality is AND-ed with the companyNos in-list, so when both are given the
			// single number must also appear in the array.
			if (ifRelatedQuery(qdto.getCompanyNo())) {
				dc.add(Restrictions.eq("companyNo", qdto.getCompanyNo()));
			}

			if (StringUtils.hasText(qdto.getCountQuery())) {
				// Each countQuery value narrows the page to the rows behind the matching counter
				// from countChange; the personal variants need a creator and are silently ignored
				// without one.
				if (qdto.getCountQuery().equals("myNotResolveChange")
						&& qdto.getCreator() != null) {
					dc.add(Restrictions.eq("creator", qdto.getCreator()));
					dc.add(Restrictions.eq("changeEnd", false));
				}
				if (qdto.getCountQuery().equals("myNotPassChange")
						&& qdto.getCreator() != null) {
					// Only one countQuery value can match, so the myNotPass and myPass branches
					// never both create the ac alias.
					dc.createAlias("approveComments", "ac");
					dc.createAlias("ac.approver", "acapprover");
					dc.add(Restrictions.eq("acapprover.loginName",
							qdto.getCreator()));
					dc.add(Restrictions.isNull("ac.agreed"));
				}
				if (qdto.getCountQuery().equals("myPassChange")
						&& qdto.getCreator() != null) {
					dc.createAlias("approveComments", "ac");
					dc.createAlias("ac.approver", "acapprover");
					dc.add(Restrictions.eq("acapprover.loginName",
							qdto.getCreator()));
					dc.add(Restrictions.isNotNull("ac.agreed"));
				}
				if (qdto.getCountQuery().equals("myCloseChange")
						&& qdto.getCreator() != null) {
					dc.add(Restrictions.eq("creator", qdto.getCreator()));
					dc.add(Restrictions.eq("changeEnd", true));
				}
				// Unlike the personal variants these apply to all creators, limited only by the
				// other filters.
				if (qdto.getCountQuery().equals("notResolveChange")) {
					dc.add(Restrictions.eq("changeEnd", false));
				}
				if (qdto.getCountQuery().equals("closeChange")) {
					dc.add(Restrictions.eq("changeEnd", true));
				}
				if (qdto.getCountQuery().equals("notAssigneeChange")) {
					dc.add(Restrictions.isNull("technician"));
				}
				// Skipped when an assignee full-name filter is present; reuses "tcn" when an
				// assignee filter above has already created it.
				if (qdto.getCountQuery().equals("assignToMeChange")
						&& !StringUtils.hasText(qdto.getAssigneeFullName())) {
					// Reuses tcn when an assignee number or login-name filter already created it;
					// qdto.getCreator() serves here as the login name of the current user.
					if (as_flag) {
						dc.createAlias("technician", "tcn");
					}
					dc.add(Restrictions.eq("tcn.loginName", qdto.getCreator()));
				}
			}

		}

		// 排序
		if (sord != null && !sord.equals("") && sidx != null
				&& !sidx.equals("")) {
			// Only the exact text "desc" sorts descending; any other non-empty sord sorts
			// ascending, and sidx is used directly as the Criteria property name.
			if (sord.equals("desc")) {
				dc.addOrder(Order.desc(sidx));
			} else {
				dc.addOrder(Order.asc(sidx));
			}
		}
		// Paging and counting are done by the inherited base implementation.
		return super.findPageByCriteria(dc, start, limit);
	}

	/**
	 * Returns true only for a non-null, non-zero id, the test each optional id filter above uses.
	 */
	private boolean ifRelatedQuery(Long ddNo) {
		if (ddNo != null && ddNo != 0) {
			return true;
		} else {
			return false;
		}
	}

	// 最后一个变更编号
	public static Integer latestChangeNo = 0;

	/**
	 * The counter is static, and each accessor locks on this DAO instance while reading or
	 * changing it.
	 */
	public void setLatestChangeNo(Integer no) {
		synchronized (this) {
			latestChangeNo = no;
		}
	}

	public void increment() {
		synchronized (this) {
			latestChangeNo += 1;
		}
	}

	public Integer getLatestChangeNo() {
		synchronized (this) {
			return latestChangeNo;
		}
	}

	/**
	 * Example: with no category rule and eventCount returning 41, the number is "Change-", then
	 * today's date as eight yyyyMMdd digits, then "00042"; counts above 99999 simply print more
	 * digits.
	 */
	public String dayChangeCount(String categoryCodeRule) {
		EventCountDTO dto = new EventCountDTO();
		dto.setType("itsm.change");
		// 获取变更数量进行自增
		int count = eventCountDAO.eventCount(dto).intValue() + 1;

		// 判断是否有分类编码规则
		String codeRule = "Change-";
		// A blank or null rule keeps the default "Change-" prefix.
		if (StringUtils.hasText(categoryCodeRule)) {
			codeRule = categoryCodeRule + "-";
		}

		// 拼接
		String changeNo = new StringBuffer().append(codeRule)
				.append(new SimpleDateFormat("yyyyMMdd").format(new Date()))
				.append(String.format("%05d", count)).toString();
		return changeNo;
	}

	/**
	 * Counts changes on which userName is an approver: "pass" counts comments with a recorded
	 * agreed value, any other type counts ones still null; a null userName applies no filter and
	 * counts every change.
	 */
	@SuppressWarnings("unchecked")
	public int countApproverChange(String type, String userName) {
		ChangeCountResultDTO crDTO = new ChangeCountResultDTO();
		String hql = " from Changes ch where ch.dataFlag not in(99) and ch.creator=? and ch.changeEnd=0";
		crDTO.setMyNotResolveChange(super.getHibernateTemplate()
				.find(hql, userName).size());

		DetachedCriteria dc = DetachedCriteria.forClass(Changes.class);

		if (userName != null) {
			dc.createAlias("approveComments", "ac");
			dc.createAlias("ac.approver", "acapprover");
			dc.add(Restrictions.eq("acapprover.loginName", userName));
			// type must be non-null whenever userName is, since equals is called on it.
			if (type.equals("pass")) {// true pass
				dc.add(Restrictions.isNotNull("ac.agreed"));
			} else {// false notpass
				dc.add(Restrictions.isNull("ac.agreed"));
			}
		}

		// Only the total size of the page is returned, so the rows fetched within the 100000 limit
		// serve only as a means of counting.
		PageDTO pages = super.findPageByCriteria(dc, defaultStart, defaultLimit);
		return pages.getTotalSize();

	}

	/**
	 * Each counter excludes dataFlag 99; counters starting with "my" filter by the query's
	 * creator, the others by the company list.
	 */
	@Override
	public ChangeCountResultDTO countChange(ChangeQueryDTO queryDTO) {
		ChangeCountResultDTO crDTO = new ChangeCountResultDTO();
		List<Long> companyNos = new ArrayList<Long>();
		StringBuffer companyNoStr = new StringBuffer();
		// Joins company numbers with commas for the HQL in-lists. For example, {3, 5} becomes
		// "3,5". No company gives a null in both lists, which matches no change.
		if (queryDTO.getCompanyNos() != null
				&& queryDTO.getCompanyNos().length > 0) {
			for (Long companyNo : queryDTO.getCompanyNos()) {
				companyNos.add(companyNo);
				if (companyNoStr.toString().equals("")) {
					companyNoStr.append(companyNo.toString());
				} else {
					companyNoStr.append("," + companyNo.toString());
				}
			}
		} else {
			companyNos.add(null);
			companyNoStr.append("null");
		}

		// Company numbers are written into the HQL text, so every counter built from companyNoStr
		// shares the same company set.
		String hql = " from Changes ch where ch.dataFlag not in(99) and ch.companyNo in ("
				+ companyNoStr.toString() + ")";
		crDTO.setCountAllChanges(super.getHibernateTemplate().find(hql).size());

		// Counts open changes created by the current user; closed ones use changeEnd=1 below.
		hql = " from Changes ch where ch.dataFlag not in(99) and ch.creator=? and ch.changeEnd=0";
		crDTO.setMyNotResolveChange(super.getHibernateTemplate()
				.find(hql, queryDTO.getCreator()).size());

		// Approval counters go through Criteria joins on approveComments rather than HQL.
		crDTO.setMyNotPassChange(countApproverChange("notPass",
				queryDTO.getCreator()));

		crDTO.setMyPassChange(countApproverChange("pass",
				queryDTO.getCreator()));

		hql = " from Changes ch where ch.dataFlag not in(99) and ch.creator=? and ch.changeEnd=1";
		crDTO.setMyCloseChange(super.getHibernateTemplate()
				.find(hql, queryDTO.getCreator()).size());

		hql = " from Changes ch where ch.dataFlag not in(99) and ch.changeEnd=0 and ch.companyNo in ("
				+ companyNoStr.toString() + ")";
		crDTO.setNotResolveChange(super.getHibernateTemplate().find(hql).size());

		hql = " from Changes ch where ch.dataFlag not in(99) and ch.changeEnd=1 and ch.companyNo in ("
				+ companyNoStr.toString() + ")";
		crDTO.setCloseChange(super.getHibernateTemplate().find(hql).size());

		// Counts changes with no technician assigned within the listed companies.
		hql = " from Changes ch where ch.dataFlag not in(99) and ch.technician=null and ch.companyNo in ("
				+ companyNoStr.toString() + ")";
		crDTO.setNotAssigneeChange(super.getHibernateTemplate().find(hql)
				.size());

		// Counts changes in the listed companies whose technician login name equals the creator,
		// through statCriteria instead of a result list.
		DetachedCriteria dc = DetachedCriteria.forClass(Changes.class);
		dc.add(Restrictions.in("companyNo", companyNos));
		dc.createAlias("technician", "tc").add(
				Restrictions.eq("tc.loginName", queryDTO.getCreator()));
		crDTO.setAssignMyChange(super.statCriteria(dc));

		return crDTO;
	}

	@Override
	public List<Changes> findRelatedChangePager(ChangeQueryDTO qdto) {
		String hql = "";
		// Only "request" and "problem" select a query; any other relatedType leaves hql empty,
		// which yields an empty list.
		if (qdto.getRelatedType().equals("request")) {
			hql = "select c from Changes c join c.relatedRequest r where c.dataFlag!=99 and r.eno = ?";
		}
		if (qdto.getRelatedType().equals("problem")) {
			hql = "select c from Changes c join c.relatedProblems r where c.dataFlag!=99 and r.eno = ?";
		}

		List<Changes> changes = new ArrayList<Changes>();

		// A null related event number also yields the empty list rather than a query.
		if (!hql.equals("") && qdto != null && qdto.getRelatedEno() != null) {
			changes = (List<Changes>) getHibernateTemplate().find(hql, qdto.getRelatedEno());
		}

		return changes;

	}

	/**
	 * Counts changes linked to the given configuration item whose createTime falls on the current
	 * day, from midnight to 23:59:59 inclusive.
	 */
	@Override
	public Integer statCiChangeConflict(Long ciNo) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat fmts = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String today = fmt.format(new Date());
		String todays = fmt.format(new Date()) + " 23:59:59";
		Date startDate = new Date();
		Date endDate = new Date();
		try {
			// Parsing back the formatted day string drops the time of day, giving today at 00:00;
			// if parsing fails the bounds stay at the current moment.
			startDate = fmt.parse(today);
			endDate = fmts.parse(todays);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		DetachedCriteria dc = DetachedCriteria.forClass(Changes.class);
		dc.createAlias("cis", "ci").add(Restrictions.eq("ci.ciId", ciNo));
		dc.add(Restrictions.and(
				Restrictions.le("createTime", endDate),
				Restrictions.ge("createTime", startDate)));
		// A page of one row is enough because only the total size is returned.
		PageDTO p = super.findPageByCriteria(dc, defaultStart, 1);

		return p.getTotalSize();
	}

	@Override
	public List<Changes> findChangeAutoComplete(String propertyName, String term) {
		DetachedCriteria dc = DetachedCriteria.forClass(Changes.class);
		// A blank term or property name leaves the criteria unfiltered, returning the first
		// changes found.
		if (term != null && !term.equals("") && propertyName != null
				&& !propertyName.equals("")) {
			dc.add(Restrictions.like(propertyName, term, MatchMode.ANYWHERE));
		}
		// Returns at most 25 matches starting at the first row; propertyName is used directly as
		// the Criteria property path.
		return (List<Changes>) super.getHibernateTemplate().findByCriteria(dc, 0, 25);

	}

}
