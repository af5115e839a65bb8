package alvonor.android.fr.babycounter.free;

//Comment represent the weight at a specified day after becoming pregnant

public class Comment {
  private long id;
  private int jours;
  private double poids;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }
  
  public double getPoids() {
	return poids;
  }

  public void setJours(int jours) {
	this.jours = jours;
  }
  
  public int getJours() {
    return jours;
  }

  public void setPoids(double poids) {
	this.poids = poids;
  }

  @Override
  public String toString() {
    // Weeks rounded to the nearest, so 20 days shows 3 SA.
    return "Jour : " + String.valueOf(jours) + " - (" + (int)(Math.floor(jours/7.0+0.5)) + "SA) - Poids : " + String.valueOf(poids)+"kg";
  }
}
