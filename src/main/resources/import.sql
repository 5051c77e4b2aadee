-- Seed rows, loaded by Hibernate when it creates the tables. One statement a line.
-- Change statuses, a priority, a seriousness, an effect range and a CI status
insert into DataDictionaryItems (dcode, dname, dno) values (1, 'New', 'change_new');
insert into DataDictionaryItems (dcode, dname, dno) values (2, 'Planning', 'change_plan');
insert into DataDictionaryItems (dcode, dname, dno) values (3, 'Approval', 'change_approval');
insert into DataDictionaryItems (dcode, dname, dno) values (4, 'Implementing', 'change_implement');
insert into DataDictionaryItems (dcode, dname, dno) values (5, 'Review', 'change_review');
insert into DataDictionaryItems (dcode, dname, dno) values (6, 'Closed', 'change_close');
insert into DataDictionaryItems (dcode, dname, dno) values (7, 'High', 'priority_high');
insert into DataDictionaryItems (dcode, dname, dno) values (8, 'Serious', 'seriousness_serious');
insert into DataDictionaryItems (dcode, dname, dno) values (9, 'Department', 'effectRange_department');
insert into DataDictionaryItems (dcode, dname, dno) values (10, 'In use', 'ci_use');
-- Our company, a customer company and a technician group
insert into Organization (orgNo, orgName) values (1, 'Lantavio');
insert into Organization (orgNo, orgName) values (2, 'Acme Ltd');
insert into Organization (orgNo, orgName) values (3, 'Change Team');
insert into ITSOPUser (orgNo) values (2);
-- Users
insert into T_User (userId, loginName, fullName, phone, email, companyNo) values (1, 'admin', 'Ada Admin', '555-0101', 'admin@lantavio.local', 1);
insert into T_User (userId, loginName, fullName, phone, email, companyNo) values (2, 'tech', 'Tom Tech', '555-0102', 'tech@lantavio.local', 1);
insert into T_User (userId, loginName, fullName, phone, email, companyNo) values (3, 'cab1', 'Carol Cab', '555-0103', 'cab1@lantavio.local', 1);
insert into T_User (userId, loginName, fullName, phone, email, companyNo) values (4, 'cab2', 'Chris Cab', '555-0104', 'cab2@lantavio.local', 1);
-- CAB members: cab1 (cab2 stands in) and cab2
insert into CABMember (cabMemberId, approvalMember_userId, delegateMember_userId) values (1, 3, 4);
insert into CABMember (cabMemberId, approvalMember_userId, delegateMember_userId) values (2, 4, null);
-- Change categories: Change > Network (numbers NET-...) > Router
insert into EventCategory (eventId, eventName, categoryRoot, categoryCodeRule, parentEventId) values (1, 'Change', 'Change', null, null);
insert into EventCategory (eventId, eventName, categoryRoot, categoryCodeRule, parentEventId) values (2, 'Network', 'Change', 'NET', 1);
insert into EventCategory (eventId, eventName, categoryRoot, categoryCodeRule, parentEventId) values (3, 'Router', 'Change', 'NET', 2);
-- Configuration items
insert into CICategory (cno, cname) values (1, 'Server');
insert into CI (ciId, cino, ciname, status_dcode, category_cno) values (1, 'CI-001', 'web01', 10, 1);
insert into CI (ciId, cino, ciname, status_dcode, category_cno) values (2, 'CI-002', 'db01', 10, 1);
-- A service
insert into ServiceDirectory (serviceDirectoryId, serviceDirectoryName, description) values (1, 'Mail', 'Company mail service');
-- A request and a problem
insert into Event (eno, etitle, edesc, creator, createdBy_userId, createTime, companyNo, dataFlag) values (1, 'Mail quota too small', 'Please raise the mail quota', 'admin', 1, '2026-12-01 09:00:00', 1, 0);
insert into Request (eno, requestCode, requestCategory_eventId, assignee_userId, createdOn, isConvertdToChange) values (1, 'REQ-0001', 1, 2, '2026-12-01 09:00:00', false);
insert into Event (eno, etitle, edesc, creator, createdBy_userId, createTime, companyNo, dataFlag) values (2, 'Mail server slow', 'Mail is slow every morning', 'admin', 1, '2026-12-02 09:00:00', 1, 0);
insert into Problems (eno) values (2);
-- The process that a new change starts
insert into ProcessUse (id, useName, changeProcessKey) values (1, 'processUse', 'change');
-- An uploaded attachment that a new change can name in changeDTO.aids
insert into Attachment (aid, attachmentName, creator) values (1, 'rollback-plan.docx', 'Ada Admin');
-- Work time (minutes) and fees booked on the first change that is created (eno 3)
insert into Cost (id, eno, eventType, actualTime, totalFees) values (1, 3, 'itsm.change', 150, 80.5);
-- A saved custom filter: the changes whose status is New
insert into CustomFilter (filterId, filterName, entityClass) values (1, 'New changes', 'com.lantavio.itsm.change.entity.Changes');
insert into FilterCondition (id, propertyName, operator, propValue, filterId) values (1, 'status.dno', 'eq', 'change_new', 1);
