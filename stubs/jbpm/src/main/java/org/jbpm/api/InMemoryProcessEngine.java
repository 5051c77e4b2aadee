/*
 * Stand-in for the jBPM 4 workflow engine, which no package registry serves: only the members
 * that com.lantavio.common.jbpm.JbpmFacade calls, written from those calls.
 */
package org.jbpm.api;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jbpm.api.task.Task;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * An in-memory engine that runs a subset of jPDL: start, task (assignee, candidate-users), foreach
 * (var, in), join, decision (transitions with a condition expr) and end. Attribute values of the
 * form #{name.property...} are read from the execution's variables; a #{...} condition holds
 * when it reads Boolean.TRUE.
 */
class InMemoryProcessEngine implements ProcessEngine, RepositoryService, ExecutionService,
        TaskService {

    private static final Pattern EXPRESSION = Pattern.compile("#\\{([^}]*)\\}");

    private final Map<String, Map<String, Element>> definitions = new HashMap<String, Map<String, Element>>();
    private final Map<String, Instance> instances = new HashMap<String, Instance>();
    private final Map<String, TaskImpl> tasks = new LinkedHashMap<String, TaskImpl>();
    private int lastId;

    public RepositoryService getRepositoryService() {
        return this;
    }

    public ExecutionService getExecutionService() {
        return this;
    }

    public TaskService getTaskService() {
        return this;
    }

    public NewDeployment createDeployment() {
        final List<String> resources = new ArrayList<String>();
        return new NewDeployment() {
            public NewDeployment addResourceFromClasspath(String resourceName) {
                resources.add(resourceName);
                return this;
            }

            public String deploy() {
                for (String resource : resources) {
                    parse(resource);
                }
                return nextId("deployment");
            }
        };
    }

    /**
     * Reads a jPDL file: its activities by name, under the process key (the name when no key).
     */
    private synchronized void parse(String resource) {
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalArgumentException("no process definition file " + resource);
        }
        try {
            Element process = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getDocumentElement();
            Map<String, Element> activities = new LinkedHashMap<String, Element>();
            for (Element activity : children(process, null)) {
                activities.put(activity.getAttribute("name"), activity);
            }
            String key = process.getAttribute("key");
            definitions.put(key.length() > 0 ? key : process.getAttribute("name"), activities);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read process definition " + resource, e);
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    public synchronized ProcessInstance startProcessInstanceByKey(String key, Map<String, ?> variables) {
        Map<String, Element> activities = definitions.get(key);
        if (activities == null) {
            throw new IllegalArgumentException("no process definition with key " + key);
        }
        Instance instance = new Instance(key + "." + nextId(""), activities);
        if (variables != null) {
            instance.variables.putAll(variables);
        }
        instances.put(instance.id, instance);
        Execution execution = new Execution(instance, null, Collections.<String, Object>emptyMap());
        for (Element activity : activities.values()) {
            if (activity.getTagName().equals("start")) {
                enter(execution, activity);
                break;
            }
        }
        return instance;
    }

    public synchronized ProcessInstance findProcessInstanceById(String processInstanceId) {
        return instances.get(processInstanceId);
    }

    public synchronized void setVariables(String executionId, Map<String, ?> variables) {
        // Only process instance ids are found here; jBPM 4 also accepts the id of a child
        // execution. This stub gives foreach branches no ids at all, so setVariables always writes
        // to the whole instance.
        Instance instance = instances.get(executionId);
        if (instance == null) {
            throw new IllegalArgumentException("no process instance " + executionId);
        }
        instance.variables.putAll(variables);
    }

    public TaskQuery createTaskQuery() {
        return new Query();
    }

    public void completeTask(String taskId) {
        completeTask(taskId, null, null);
    }

    /**
     * A null outcome takes the only transition out of the task.
     */
    public synchronized void completeTask(String taskId, String outcome, Map<String, ?> variables) {
        TaskImpl task = task(taskId);
        if (variables != null) {
            task.execution.instance.variables.putAll(variables);
        }
        List<Element> transitions = children(task.activity, "transition");
        Element transition = null;
        for (Element candidate : transitions) {
            if (outcome == null ? transitions.size() == 1 : outcome.equals(candidate.getAttribute("name"))) {
                transition = candidate;
            }
        }
        if (transition == null) {
            throw new IllegalArgumentException("task " + task.activityName + " has no outcome " + outcome);
        }
        tasks.remove(taskId);
        take(task.execution, transition);
    }

    public synchronized Set<String> getOutcomes(String taskId) {
        Set<String> outcomes = new LinkedHashSet<String>();
        for (Element transition : children(task(taskId).activity, "transition")) {
            outcomes.add(transition.getAttribute("name"));
        }
        return outcomes;
    }

    public synchronized void takeTask(String taskId, String userId) {
        TaskImpl task = task(taskId);
        if (task.assignee != null || !task.candidates.contains(userId)) {
            throw new IllegalStateException(userId + " cannot take task " + taskId);
        }
        task.assignee = userId;
    }

    /**
     * A missing task gives IllegalArgumentException in this stub, whereas jBPM 4 reports such
     * errors as JbpmException.
     */
    private TaskImpl task(String taskId) {
        TaskImpl task = tasks.get(taskId);
        if (task == null) {
            throw new IllegalArgumentException("no task " + taskId);
        }
        return task;
    }

    private synchronized String nextId(String prefix) {
        return prefix + (++lastId);
    }

    private void take(Execution execution, Element transition) {
        enter(execution, execution.instance.activities.get(transition.getAttribute("to")));
    }

    /**
     * Runs the execution on from the activity until it waits in a task or ends.
     */
    private void enter(Execution execution, Element activity) {
        String type = activity.getTagName();
        List<Element> transitions = children(activity, "transition");
        if (type.equals("task")) {
            TaskImpl task = new TaskImpl(nextId(""), execution, activity);
            task.assignee = text(read(execution, activity.getAttribute("assignee")));
            String candidates = text(read(execution, activity.getAttribute("candidate-users")));
            if (candidates != null) {
                task.candidates.addAll(Arrays.asList(candidates.split("\\s*,\\s*")));
            }
            tasks.put(task.id, task);
        } else if (type.equals("foreach")) {
            List<Object> items = items(read(execution, activity.getAttribute("in")));
            if (items.isEmpty()) {
                enterAfterJoin(execution, activity);
                return;
            }
            execution.branches = items.size();
            execution.arrived = 0;
            for (Object item : items) {
                Map<String, Object> locals = new HashMap<String, Object>(execution.locals);
                locals.put(activity.getAttribute("var"), item);
                take(new Execution(execution.instance, execution, locals), transitions.get(0));
            }
        } else if (type.equals("join")) {
            Execution parent = execution.parent;
            if (parent == null) {
                take(execution, transitions.get(0));
            } else if (++parent.arrived == parent.branches) {
                take(parent, transitions.get(0));
            }
        } else if (type.equals("decision")) {
            Element otherwise = null;
            for (Element transition : transitions) {
                List<Element> conditions = children(transition, "condition");
                if (conditions.isEmpty()) {
                    otherwise = otherwise == null ? transition : otherwise;
                } else if (Boolean.TRUE.equals(read(execution, conditions.get(0).getAttribute("expr")))) {
                    take(execution, transition);
                    return;
                }
            }
            take(execution, otherwise);
        } else if (type.equals("end")) {
            instances.remove(execution.instance.id);
            for (TaskImpl task : new ArrayList<TaskImpl>(tasks.values())) {
                if (task.execution.instance == execution.instance) {
                    tasks.remove(task.id);
                }
            }
        } else {
            take(execution, transitions.get(0));
        }
    }

    /**
     * A foreach over nothing waits for nothing: the execution goes on past the join that its
     * branches would have reached.
     */
    private void enterAfterJoin(Execution execution, Element foreach) {
        Element activity = foreach;
        do {
            activity = execution.instance.activities.get(
                    children(activity, "transition").get(0).getAttribute("to"));
        } while (!activity.getTagName().equals("join"));
        take(execution, children(activity, "transition").get(0));
    }

    /**
     * The value of an attribute: a #{name.property...} expression read from the execution's
     * variables, the text itself when it holds no expression, or null when it is empty.
     */
    private static Object read(Execution execution, String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        Matcher matcher = EXPRESSION.matcher(text.trim());
        if (!matcher.matches()) {
            return text;
        }
        String[] path = matcher.group(1).trim().split("\\.");
        Object value = execution.locals.containsKey(path[0]) ? execution.locals.get(path[0])
                : execution.instance.variables.get(path[0]);
        for (int i = 1; i < path.length && value != null; i++) {
            value = property(value, path[i]);
        }
        return value;
    }

    private static Object property(Object bean, String name) {
        if (bean instanceof Map) {
            return ((Map<?, ?>) bean).get(name);
        }
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String prefix : new String[] {"get", "is"}) {
            try {
                return bean.getClass().getMethod(prefix + suffix).invoke(bean);
            } catch (NoSuchMethodException e) {
                continue;
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + name + " of " + bean, e);
            }
        }
        throw new IllegalArgumentException(bean.getClass().getName() + " has no property " + name);
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    private static List<Object> items(Object value) {
        List<Object> items = new ArrayList<Object>();
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                items.add(item);
            }
        } else if (value != null && value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(Array.get(value, i));
            }
        }
        return items;
    }

    /**
     * The child elements of parent with this tag name, or all of them when tagName is null.
     */
    private static List<Element> children(Element parent, String tagName) {
        List<Element> children = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element
                    && (tagName == null || ((Element) nodes.item(i)).getTagName().equals(tagName))) {
                children.add((Element) nodes.item(i));
            }
        }
        return children;
    }

    private class Instance implements ProcessInstance {
        final String id;
        final Map<String, Element> activities;
        final Map<String, Object> variables = new HashMap<String, Object>();

        Instance(String id, Map<String, Element> activities) {
            this.id = id;
            this.activities = activities;
        }

        public String getId() {
            return id;
        }

        public Set<String> findActiveActivityNames() {
            synchronized (InMemoryProcessEngine.this) {
                Set<String> names = new LinkedHashSet<String>();
                for (TaskImpl task : tasks.values()) {
                    if (task.execution.instance == this) {
                        names.add(task.activityName);
                    }
                }
                return names;
            }
        }
    }

    /**
     * A path of control through an instance; a foreach gives each of its branches one, with the
     * branch's variable among its locals, and counts them back in at the join.
     */
    private static class Execution {
        final Instance instance;
        final Execution parent;
        final Map<String, Object> locals;
        int branches;
        int arrived;

        Execution(Instance instance, Execution parent, Map<String, Object> locals) {
            this.instance = instance;
            this.parent = parent;
            this.locals = locals;
        }
    }

    private static class TaskImpl implements Task {
        final String id;
        final Execution execution;
        final Element activity;
        final String activityName;
        final List<String> candidates = new ArrayList<String>();
        String assignee;

        TaskImpl(String id, Execution execution, Element activity) {
            this.id = id;
            this.execution = execution;
            this.activity = activity;
            this.activityName = activity.getAttribute("name");
        }

        public String getId() {
            return id;
        }
    }

    private class Query implements TaskQuery {
        private String processInstanceId;
        private String activityName;
        private String assignee;
        private String candidate;
        private int firstResult;
        private int maxResults = Integer.MAX_VALUE;

        public TaskQuery processInstanceId(String processInstanceId) {
            this.processInstanceId = processInstanceId;
            return this;
        }

        public TaskQuery activityName(String activityName) {
            this.activityName = activityName;
            return this;
        }

        public TaskQuery assignee(String userId) {
            this.assignee = userId;
            return this;
        }

        public TaskQuery candidate(String userId) {
            this.candidate = userId;
            return this;
        }

        public TaskQuery page(int firstResult, int maxResults) {
            this.firstResult = firstResult;
            this.maxResults = maxResults;
            return this;
        }

        private List<Task> all() {
            synchronized (InMemoryProcessEngine.this) {
                List<Task> found = new ArrayList<Task>();
                for (TaskImpl task : tasks.values()) {
                    if ((processInstanceId == null || processInstanceId.equals(task.execution.instance.id))
                            && (activityName == null || activityName.equals(task.activityName))
                            && (assignee == null || assignee.equals(task.assignee))
                            && (candidate == null || task.assignee == null && task.candidates.contains(candidate))) {
                        found.add(task);
                    }
                }
                return found;
            }
        }

        public List<Task> list() {
            List<Task> all = all();
            int from = Math.min(firstResult, all.size());
            return new ArrayList<Task>(all.subList(from, (int) Math.min((long) from + maxResults, all.size())));
        }

        public Task uniqueResult() {
            List<Task> all = all();
            if (all.size() > 1) {
                throw new IllegalStateException("more than one task found");
            }
            return all.isEmpty() ? null : all.get(0);
        }

        public long count() {
            return all().size();
        }
    }
}
