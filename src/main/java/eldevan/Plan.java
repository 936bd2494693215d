package eldevan;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

/**
 * A provisioning plan: the requests that Connector.provision applies.
 */
public class Plan {

    // The requests, null until one is added.
    private List<Request> requests;

    public Plan() {
    }

    /**
     * @return The requests, or null if none was added.
     */
    public List<Request> getRequests() {
        return requests;
    }

    /**
     * Add a request to the plan.
     *
     * @param request Request to add.
     */
    public void add(Request request) {
        if (null != request) {
            if (null == this.requests) {
                this.requests = new ArrayList<Request>();
            }

            this.requests.add(request);
        }
    }

    /**
     * @return The whole plan as JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
