<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>变更 <s:property value="detailDTO.changeNo"/></title>
</head>
<body>
<s:push value="detailDTO">
<h1><s:property value="changeNo"/> <s:property value="etitle"/></h1>
<table>
    <tr><th>Status</th><td><s:property value="statusName"/></td></tr>
    <tr><th>Description</th><td><s:property value="edesc"/></td></tr>
    <tr><th>Category</th><td><s:property value="categoryName"/></td></tr>
    <tr><th>Priority</th><td><s:property value="priorityName"/></td></tr>
    <tr><th>Seriousness</th><td><s:property value="seriousnessName"/></td></tr>
    <tr><th>Effect range</th><td><s:property value="effectRangeName"/></td></tr>
    <tr><th>Company</th><td><s:property value="companyName"/></td></tr>
    <tr><th>Creator</th><td><s:property value="creator"/> <s:property value="userPhone"/></td></tr>
    <tr><th>Created</th><td><s:date name="createTime" format="yyyy-MM-dd HH:mm"/></td></tr>
    <tr><th>Technician</th><td><s:property value="technicianName"/></td></tr>
    <tr><th>Group</th><td><s:property value="orgName"/></td></tr>
    <tr><th>Planned</th><td><s:date name="planStartTime" format="yyyy-MM-dd HH:mm"/> - <s:date name="planEndTime" format="yyyy-MM-dd HH:mm"/></td></tr>
    <tr><th>Actual</th><td><s:date name="actualStartTime" format="yyyy-MM-dd HH:mm"/> - <s:date name="actualEndTime" format="yyyy-MM-dd HH:mm"/></td></tr>
    <tr><th>Needs approval</th><td><s:property value="needApprove"/></td></tr>
    <tr><th>Effect</th><td><s:property value="effect"/></td></tr>
    <tr><th>On-line plan</th><td><s:property value="onLinePlan"/></td></tr>
    <tr><th>Return plan</th><td><s:property value="returnPlan"/></td></tr>
    <tr><th>Checklist</th><td><s:property value="checklist"/></td></tr>
    <tr><th>Configuration items</th><td><s:iterator value="cigDTO"><s:property value="cino"/> <s:property value="ciname"/>; </s:iterator></td></tr>
    <tr><th>Services</th><td><s:iterator value="sdgDTO"><s:property value="serviceDirectoryName"/>; </s:iterator></td></tr>
    <tr><th>Approvers</th><td><s:iterator value="approveComments"><s:property value="approver"/> (<s:property value="agreed"/>); </s:iterator></td></tr>
    <tr><th>Process</th><td><s:property value="pid"/></td></tr>
    <tr><th>Outcomes</th><td><s:iterator value="outcomesSet"><s:property/>; </s:iterator></td></tr>
</table>
</s:push>
</body>
</html>
