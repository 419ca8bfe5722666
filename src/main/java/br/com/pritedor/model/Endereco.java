/*
 * Named map point holding latitude, longitude and address text. equals and hashCode use all four
 * fields, while compareTo looks only at the name, so a sort places ordinary entries first, then
 * "Trabalho", then "Casa".
 */
package br.com.pritedor.model;

public class Endereco implements Comparable<Endereco>{

	double latitude;
	double longitude;
	String nome;
	String endereco;
	
	public Endereco(String nome, double latitude, double longitude, String endereco) {
		
		this.nome = nome;
		this.latitude = latitude;
		this.longitude = longitude;
		this.endereco = endereco;
	}

	public String getNome() {
		return nome;
	}

	public double getLatitude() {
		return latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public String getEndereco() {
		return endereco;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Endereco endereco1 = (Endereco) o;

		if (Double.compare(endereco1.latitude, latitude) != 0) return false;
		if (Double.compare(endereco1.longitude, longitude) != 0) return false;
		if (!nome.equals(endereco1.nome)) return false;
		return endereco.equals(endereco1.endereco);

	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		result = nome.hashCode();
		// Each double's 64 bits are folded into an int by XOR of the high and low halves, and
		// results are combined with the multiplier 31 in the same field order that equals checks.
		temp = Double.doubleToLongBits(latitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(longitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + endereco.hashCode();
		return result;
	}

	@Override
	public int compareTo(Endereco endereco) {
		// Ascending sort example: [Casa, Mercado, Trabalho] becomes [Mercado, Trabalho, Casa]. Any
		// two other names compare as 0, so a stable sort such as Collections.sort keeps their
		// relative order.
		if(nome.equals("Casa")){
			return endereco.getNome().equals("Casa") ? 0 : 1;
		}else if(nome.equals("Trabalho")){
			if(endereco.getNome().equals("Casa"))
				return -1;
			else
				return endereco.getNome().equals("Trabalho") ? 0 : 1;
		}else
			return endereco.getNome().equals("Casa") || endereco.getNome().equals("Trabalho") ? -1 : 0;
	}
}
