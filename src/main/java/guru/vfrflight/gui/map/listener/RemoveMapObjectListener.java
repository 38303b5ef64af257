/*
 * Deletes a map object from the database after the user confirms, then runs the refresh task
 * matching its type and updates the map. The object's type decides which facade deletes it by ID
 * and which task follows; airports run two tasks, ILS and airports, as one batch. An
 * ExecutionException from a refresh is rethrown unchecked, which skips the map update. A confirmed
 * object of an unlisted type deletes nothing but still triggers the map update.
 */
package main.java.guru.vfrflight.gui.map.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.map.MapObject;
import main.java.guru.vfrflight.core.sql.type.MapObjectType;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.task.RefreshAirportsTask;
import main.java.guru.vfrflight.gui.task.RefreshAirspacesTask;
import main.java.guru.vfrflight.gui.task.RefreshCitiesTask;
import main.java.guru.vfrflight.gui.task.RefreshIfrPointsTask;
import main.java.guru.vfrflight.gui.task.RefreshIlsTask;
import main.java.guru.vfrflight.gui.task.RefreshNdbsTask;
import main.java.guru.vfrflight.gui.task.RefreshUserPointsTask;
import main.java.guru.vfrflight.gui.task.RefreshVfrPointsTask;
import main.java.guru.vfrflight.gui.task.RefreshVorsTask;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.AirspaceFacade;
import main.java.guru.vfrflight.sql.facade.CityFacade;
import main.java.guru.vfrflight.sql.facade.IfrRouteFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.VfrUtil;

/**
 * action after clicking on "Remove map object" button
 */
public class RemoveMapObjectListener implements ActionListener {

  /**
   * Its type selects the branch and its ID the row to delete; set once at construction.
   */
  private final MapObject mapObject;

  /**
   * create listener for "Remove map object" action
   * 
   * @param mapObject map object to remove
   */
  public RemoveMapObjectListener(MapObject mapObject) {
    this.mapObject = mapObject;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // If the user declines, nothing happens: no deletion and no map update.
    if (GuiUtil.showConfirmationDialog(MapFrame.getInstance(), Messages.getInstance().get("delete"),
        Messages.getInstance().get("are_you_sure"))) {
      // Branches are tried in order and at most one runs; each check calls equals on the constant,
      // so a null type matches none and falls through to the map update.
      if (MapObjectType.AIRPORT.equals(mapObject.getType())) {
        // remove airport
        AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
        // The delete returns before any refresh task is started.
        airportFacade.deleteAirportById(mapObject.getId());
        // Capacity 2 fits the two tasks added; airports are the only type refreshed through a task
        // list.
        List<Callable<Integer>> tasksList = new ArrayList<Callable<Integer>>(2);
        tasksList.add(new RefreshIlsTask());
        tasksList.add(new RefreshAirportsTask());
        try {
          // ExecutionException is checked and actionPerformed cannot declare it, so it is wrapped
          // in a RuntimeException, leaving the map update below unreached.
          VfrUtil.executeTaskInFixedPool(tasksList);
        } catch (ExecutionException e1) {
          throw new RuntimeException(e1);
        }
      } else if (MapObjectType.VORDME.equals(mapObject.getType())) {
        // remove VOR
        NavaidFacade navaidFacade = new NavaidFacade(DBUtil.getDataSource());
        // VOR/DME and NDB share the navaid facade and its delete by ID; they differ only in the
        // refresh task that follows.
        navaidFacade.deleteNavaidById(mapObject.getId());
        try {
          // A single task goes to executeTaskInFixedSinglePool instead of a list.
          VfrUtil.executeTaskInFixedSinglePool(new RefreshVorsTask());
        } catch (ExecutionException e1) {
          throw new RuntimeException(e1);
        }
      } else if (MapObjectType.NDB.equals(mapObject.getType())) {
        // remove NDB
        NavaidFacade navaidFacade = new NavaidFacade(DBUtil.getDataSource());
        navaidFacade.deleteNavaidById(mapObject.getId());
        try {
          VfrUtil.executeTaskInFixedSinglePool(new RefreshNdbsTask());
        } catch (ExecutionException e1) {
          throw new RuntimeException(e1);
        }
      } else if (MapObjectType.USER_POINT.equals(mapObject.getType())) {
        // remove user point
        UserPointFacade userPointFacade = new UserPointFacade(DBUtil.getDataSource());
        userPointFacade.deleteUserPointById(mapObject.getId());
        try {
          VfrUtil.executeTaskInFixedSinglePool(new RefreshUserPointsTask());
        } catch (ExecutionException e1) {
          throw new RuntimeException(e1);
        }
      } else if (MapObjectType.CITY.equals(mapObject.getType())) {
        // remove city
        CityFacade cityFacade = new CityFacade(DBUtil.getDataSource());
        cityFacade.deleteCityById(mapObject.getId());
        try {
          VfrUtil.executeTaskInFixedSinglePool(new RefreshCitiesTask());
        } catch (ExecutionException e1) {
          throw new RuntimeException(e1);
        }
      } else if (MapObjectType.VFR_POINT.equals(mapObject.getType())) {
        // remove VFR point
        AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
        // VFR points are removed through the airport facade, not a facade of their own.
        airportFacade.deleteVfrPointById(mapObject.getId());
        try {
          VfrUtil.executeTaskInFixedSinglePool(new RefreshVfrPointsTask());
        } catch (ExecutionException e1) {
          throw new RuntimeException(e1);
        }
      } else if (MapObjectType.IFR_POINT.equals(mapObject.getType())) {
        // remove IFR point
        IfrRouteFacade ifrRouteFacade = new IfrRouteFacade(DBUtil.getDataSource());
        ifrRouteFacade.deleteIfrPointById(mapObject.getId());
        try {
          VfrUtil.executeTaskInFixedSinglePool(new RefreshIfrPointsTask());
        } catch (ExecutionException e1) {
          throw new RuntimeException(e1);
        }
      } else if (MapObjectType.AIRSPACE_AREA.equals(mapObject.getType())) {
        // remove airspace area
        AirspaceFacade airspaceFacade = new AirspaceFacade(DBUtil.getDataSource());
        airspaceFacade.deleteAirspaceById(mapObject.getId());
        try {
          // As in every branch, a failed refresh is rethrown and the map update is not reached.
          VfrUtil.executeTaskInFixedSinglePool(new RefreshAirspacesTask());
        } catch (ExecutionException e1) {
          throw new RuntimeException(e1);
        }
      }
      // reload map objects after removed object from database and repaint map
      MapFrame.getInstance().updateMap();
    }
  }

}
